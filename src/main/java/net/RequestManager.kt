/*
 * Wraps a `RequestService`, which must be assigned before any call, to search SoundCloud, resolve
 * stream URLs, and post encrypted requests for popular music lists and their types. It also parses
 * single LRC lyric lines to their text. SoundCloud paging shares state: each non-empty search
 * result page stores its `query_urn` in `queryUrn`, and later pages send it back. Failures are
 * caught and logged, so callers receive null, an empty list, or an empty list passed to their
 * callback.
 */
package net

import app.datastore.PlayConfig
import app.media.DebugLog
import app.media.JsonUtils
import com.music.player.net.model.EnjoyMusicRequest
import com.music.player.net.model.EnjoyMusicTypeRequest
import com.music.player.net.model.EnjoySongResponse
import com.music.player.net.model.EnjoySongTypeResponse
import com.music.player.net.model.Materiallist
import com.music.player.net.model.MusicTypelist
import com.music.player.net.model.SearchResult
import com.music.player.net.model.SoundCloudM3u8Response
import com.music.player.net.model.SoundCloudSearchResponse
import crypto.RequestCrypto
import keys.KeyDeriver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import source.MusicSource
import java.nio.charset.Charset

object RequestManager {

    /**
     * 解析歌词中的每一行的文字.
     *
     * @param line 歌词中的每一行
     * @return 每一行歌词中的文字，比如 [00:00.34] 心急急如焚 ,
     * 将会返回 心急急如焚
     */
    fun parseLrcLine(line: String?): String {
        // Null, empty, "[ve:" and "[re:" lines give "". The tag branches below take the text
        // between the four-character tag and the first "]", or the end of the line if there is none.
        if (line != null && line.isNotEmpty() && !line.startsWith("[ve:") && !line.startsWith("[re:")){
            // `endIndex` is -1 when there is no "]", so `tagEnd` falls back to the line length;
            // for example, "[ti:Song" yields "Song".
            val endIndex = line.indexOf("]")
            val tagEnd = if (endIndex < 0) line.length else endIndex
            return if (line.startsWith("[length:")){
                ""
            } else if (line.startsWith("[ti:")){
                line.substring(4, tagEnd).trim()
            } else if (line.startsWith("[ar:")){
                line.substring(4, tagEnd).trim()
            } else if (line.startsWith("[al:")){
                line.substring(4, tagEnd).trim()
            } else if (line.startsWith("[by:")){
                ""
            } else if (endIndex > 0){
                // The trimmed length is compared with the position after "]", so "[00:01.00]   "
                // gives "". Any kept text is returned untrimmed, including a space right after
                // "]".
                if (line.trim().length > endIndex+1){
                    line.substring(endIndex+1, line.length)
                } else ""
            } else {
                // This branch is reached when "]" is missing or sits at index 0, and the whole
                // line is returned as is.
                line
            }
        }
        return ""
    }

    /**
     * Unassigned access throws inside each request's try block, so callers get the usual empty or
     * null result.
     */
    lateinit var requestService: RequestService

    /**
     * Written only by `searchSoundCloud` when a page has items, and read for pages after the
     * first, so paging depends on the previous search.
     */
    var queryUrn = ""

    /**
     * Returns the `url` from the fetched playlist response, or null if the call throws or the
     * response is null.
     */
    suspend fun soundCloudDownload(url:String?):String?{
        var response:SoundCloudM3u8Response? = null
        try{
            response = requestService.fetchStreamPlaylist(url)
        } catch (exception: Throwable) {
            DebugLog.logInfo("searchYoutube error:",exception.message)
            return null
        }
        return response?.url
    }

    suspend fun searchSoundCloud(query:String?,offset:Int):List<SearchResult>{
        if (query == null || query.isBlank()) return listOf()
        var response:SoundCloudSearchResponse? = null
        try{
            // Page 0 uses the plain track search. Page n asks for 20 items starting at n*20 (page
            // 2 starts at item 40) and reuses the stored `queryUrn`.
            if (offset == 0) {
                response = requestService.searchSoundCloudTracks(PlayConfig.soundCloudHost, query)
            } else {
                response = requestService.searchSoundCloud(PlayConfig.soundCloudHost, query,queryUrn,20,offset*20)
            }
        } catch (exception: Throwable) {
            DebugLog.logInfo("searchYoutube error:",exception.message)
            return listOf()
        }
        val mediaList = mutableListOf<SearchResult>()
        response?.let {
            val collection = it.collection
            if (collection != null && collection.size > 0) {
                // Updated only for a non-empty collection, so an empty page keeps the previous
                // urn.
                queryUrn = response?.query_urn ?: ""
                for (item in collection) {
                    // Only items with a null `track_count` and at least one transcoding are kept,
                    // and only the first transcoding is used.
                    if (item.track_count== null && item.media != null && item.media.transcodings != null && item.media.transcodings.size > 0) {
                        val result = SearchResult(item.title, item.publisher_metadata?.artist ?: "", item.artwork_url?: "")
                        // The playable URL is the first transcoding URL plus `track_authorization`
                        // and `client_id` query parameters.
                        result.musicUrl = item.media.transcodings!![0].url+"?track_authorization="+item.track_authorization+"&client_id="+"YOUR_SOUNDCLOUD_CLIENT_ID"
                        result.mimeType = item.media.transcodings!![0].format.mime_type
                        result.duration = item.duration
                        result.source = MusicSource.SOUNDCLOUD
                        // The numeric SoundCloud id is stored as a string in `videoId`.
                        result.videoId = item.id.toString()
                        mediaList.add(result)
                    }
                }
            }
        }
        return mediaList
    }

    suspend fun getPopulationList(page: Int, onResult:(List<Materiallist>)->Unit) {
        // The request carries the current `nanoTime` as a string and the requested page.
        val enjoyRequest = EnjoyMusicRequest(System.nanoTime().toString(),page)
        var response:EnjoySongResponse? = null
        try {
            val jsonData = JsonUtils.toJson(enjoyRequest)
            DebugLog.logDebug("request_data:"+jsonData)
            // The request body is encrypted with a key derived from the seed
            val privateKey = KeyDeriver.derive("PRIVATE_KEY_SEED", 3, "UTF-8")
            val seedKey = privateKey.toByteArray(Charset.forName("UTF-8"))
            val body = jsonData.toByteArray(Charset.forName("UTF-8"))
            val encrypted = RequestCrypto.encrypt(seedKey, body)
            // The encrypted bytes are sent as raw octet-stream.
            val requestBody = RequestBody.create("application/octet-stream".toMediaType(), encrypted)
            response = requestService.getMusics(PlayConfig.popularHost,requestBody)
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
        // Only `retCode` 1 counts as success. A thrown exception leaves `response` null, so
        // `onResult` is called exactly once either way, with the list or an empty one.
        if (response != null && response.retCode == 1) {
            onResult(response.materiallist)
        } else {
            onResult(listOf())
        }
    }

    /**
     * Follows the same encrypt, post, and callback flow as `getPopulationList`, but without a page
     * and calling `getMusicTypes`.
     */
    suspend fun getPopulationTypes(onResult:(List<MusicTypelist>)->Unit) {
        val enjoyRequest = EnjoyMusicTypeRequest(System.nanoTime().toString())
        var response:EnjoySongTypeResponse? = null
        try {
            val jsonData = JsonUtils.toJson(enjoyRequest)
            DebugLog.logDebug("request_data:"+jsonData)
            // The request body is encrypted with a key derived from the seed
            val privateKey = KeyDeriver.derive("PRIVATE_KEY_SEED", 3, "UTF-8")
            val seedKey = privateKey.toByteArray(Charset.forName("UTF-8"))
            val body = jsonData.toByteArray(Charset.forName("UTF-8"))
            val encrypted = RequestCrypto.encrypt(seedKey, body)
            val requestBody = RequestBody.create("application/octet-stream".toMediaType(), encrypted)
            response = requestService.getMusicTypes(PlayConfig.popularHost,requestBody)
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
        if (response != null && response.retCode == 1) {
            // Passes the server's type list on success; otherwise the empty list below is passed.
            onResult(response.musicTypelist)
        } else {
            onResult(listOf())
        }
    }
}
