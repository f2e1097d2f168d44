/*
 * Declares the Retrofit calls the app makes to its three kinds of server: radio-browser lists and
 * searches, SoundCloud search and stream playlists, and the music type and music list POSTs. Each
 * call takes its host as a path value, so the host can change per call. The SoundCloud calls send
 * fixed mobile-browser headers. The POSTs send a prepared RequestBody as raw bytes.
 */
package net

import com.music.player.net.model.EnjoySongResponse
import com.music.player.net.model.EnjoySongTypeResponse
import com.music.player.net.model.RadioStateData
import com.music.player.net.model.RadioStationData
import com.music.player.net.model.SoundCloudM3u8Response
import com.music.player.net.model.SoundCloudSearchResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit service (the suspend form of MusicApi).
 */
interface RequestService {
    /**
     * The host comes from {api} on each call, so it can change at runtime without rebuilding
     * the client.
     */
    @GET("https://{api}/json/stations")
    suspend fun getRadioStations(@Path("api") api: String?, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("order") order: String): List<RadioStationData>

    /**
     * hidebroken=true is fixed in the URL; offset, limit and order are appended as further query
     * parameters.
     */
    @GET("https://{api}/json/countries?hidebroken=true")
    suspend fun getRadioCountries(@Path("api") api: String?, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("order") order: String): List<RadioStateData>

    /**
     * type fills the "by{type}" segment and search the last one, e.g. type "tag" and search "jazz"
     * give /json/stations/bytag/jazz; Retrofit encodes path values, so a "/" in search stays
     * inside that segment.
     */
    @GET("https://{api}/json/stations/by{type}/{search}?hidebroken=true")
    suspend fun searchStationsByTag(@Path("api") api: String?, @Path("type") type: String, @Path("search") search: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("order") order: String): List<RadioStationData>

    /**
     * Retrofit leaves out a query parameter whose value is null, so q or query_urn can be dropped
     * per call; the empty stage stays in the URL.
     */
    @GET("https://{host}/search?client_id=YOUR_SOUNDCLOUD_CLIENT_ID&stage=")
    suspend fun searchSoundCloud(@Path("host") host: String,
                                 @Query("q") query: String?,
                                 @Query("query_urn") queryUrn: String?,
                                 @Query("limit") limit: Int,
                                 @Query("offset") offset: Int): SoundCloudSearchResponse

    @GET
    @Headers(
        "Host:api-mobi.soundcloud.com",
        "Origin: https://m.soundcloud.com",
        "Referer: https://m.soundcloud.com/",
        "User-Agent: Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Version/10.0 Mobile/14E304 Safari/602.1"
    )
    suspend fun fetchStreamPlaylist(@Url url: String?): SoundCloudM3u8Response

    /**
     * The host is the setting PlayConfig.soundCloudHost.
     * The limit is fixed at 20 in the URL, so only q varies per call.
     */
    @GET("https://{host}/search?client_id=YOUR_SOUNDCLOUD_CLIENT_ID&stage=&limit=20")
    @Headers(
        "Host: api-mobi.soundcloud.com",
        "Origin: https://m.soundcloud.com",
        "Referer: https://m.soundcloud.com/",
        "User-Agent: Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Version/10.0 Mobile/14E304 Safari/602.1"
    )
    suspend fun searchSoundCloudTracks(@Path("host") host: String, @Query("q") query: String?): SoundCloudSearchResponse

    /**
     * The annotated Content-Type replaces any type the RequestBody carries; osType=1 is fixed in
     * the URL.
     */
    @POST("https://{domain}/zone/1.0.1/musicClient/getMusicTypeList.htm?osType=1")
    @Headers("Content-Type: application/octet-stream")
    suspend fun getMusicTypes(@Path("domain") domain: String, @Body body: RequestBody): EnjoySongTypeResponse

    /**
     * Same request shape as getMusicTypes on the same per-call domain, answered with the song list
     * instead of the types.
     */
    @POST("https://{domain}/zone/1.0.1/musicClient/getMusics.htm?osType=1")
    @Headers("Content-Type: application/octet-stream")
    suspend fun getMusics(@Path("domain") domain: String, @Body body: RequestBody): EnjoySongResponse
}
