/*
 * Declares the Retrofit endpoints for radio station and country listings, SoundCloud mobile
 * search, stream playlists fetched from a caller-supplied URL, and two POST calls for music types
 * and songs. Radio and music calls take the host as a domain path parameter, so the caller picks
 * the server for each request. Each method returns Object and ends with a d_2 parameter typed by
 * its response model.
 */
package net;

import com.music.player.net.model.EnjoySongResponse;
import com.music.player.net.model.EnjoySongTypeResponse;
import com.music.player.net.model.RadioStateData;
import com.music.player.net.model.RadioStationData;
import com.music.player.net.model.SoundCloudM3u8Response;
import com.music.player.net.model.SoundCloudSearchResponse;

import java.util.List;

import app.billing.kotlin.d_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MusicApi {
    /**
     * offset, limit and order go out as query values, so a paging caller moves to the next page by
     * raising offset by limit.
     */
    @GET("https://{domain}/json/stations")
    Object getRadioStations(@Path("domain") String domain, @Query("offset") int offset, @Query("limit") int limit, @Query("order") String order, d_2<? super List<RadioStationData>> continuation);

    @GET("https://{domain}/json/countries?hidebroken=true")
    Object getRadioCountries(@Path("domain") String domain, @Query("offset") int offset, @Query("limit") int limit, @Query("order") String order, d_2<? super List<RadioStateData>> continuation);

    /**
     * The type value is joined to "by" in the path, so type tag with search jazz requests
     * /json/stations/bytag/jazz. Retrofit encodes both path values, and hidebroken stays fixed.
     */
    @GET("https://{domain}/json/stations/by{type}/{search}?hidebroken=true")
    Object searchStationsByTag(@Path("domain") String domain, @Path("type") String type, @Path("search") String search, @Query("offset") int offset, @Query("limit") int limit, @Query("order") String order, d_2<? super List<RadioStationData>> continuation);

    /**
     * The client id and an empty stage are fixed in the URL. q, query_urn, limit and offset are
     * added on each call.
     */
    @GET("https://api-mobi.soundcloud.com/search?client_id=YOUR_SOUNDCLOUD_CLIENT_ID&stage=")
    Object searchSoundCloud(@Query("q") String query,
                                        @Query("query_urn") String queryUrn,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset,
                                        d_2<? super SoundCloudSearchResponse> continuation);

    @GET
    @Headers({
            "Host:api-mobi.soundcloud.com",
            "Origin: https://m.soundcloud.com",
            "Referer: https://m.soundcloud.com/",
            "User-Agent: Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Version/10.0 Mobile/14E304 Safari/602.1"
    })
    Object fetchStreamPlaylist(@Url String url, d_2<? super SoundCloudM3u8Response> continuation);

    /**
     * Like searchSoundCloud, but the page size is fixed at 20 in the URL and the same mobile
     * headers are sent. Only q varies.
     */
    @GET("https://api-mobi.soundcloud.com/search?client_id=YOUR_SOUNDCLOUD_CLIENT_ID&stage=&limit=20")
    @Headers({
            "Host: api-mobi.soundcloud.com",
            "Origin: https://m.soundcloud.com",
            "Referer: https://m.soundcloud.com/",
            "User-Agent: Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Version/10.0 Mobile/14E304 Safari/602.1"
    })
    Object searchSoundCloudTracks(@Query("q") String query,
                                              d_2<? super SoundCloudSearchResponse> continuation);

    /**
     * The body is sent as raw bytes under an octet-stream content type, with osType fixed at 1.
     * getMusics below uses the same convention.
     */
    @POST("https://{domain}/zone/1.0.1/musicClient/getMusicTypeList.htm?osType=1")
    @Headers("Content-Type: application/octet-stream")
    Object getMusicTypes(@Path("domain") String domain, @Body RequestBody body, d_2<? super EnjoySongTypeResponse> continuation);

    @POST("https://{domain}/zone/1.0.1/musicClient/getMusics.htm?osType=1")
    @Headers("Content-Type: application/octet-stream")
    Object getMusics(@Path("domain") String domain, @Body RequestBody body, d_2<? super EnjoySongResponse> continuation);

}
