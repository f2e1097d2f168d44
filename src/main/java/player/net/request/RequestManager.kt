/*
 * Runs SoundCloud searches and stream-URL lookups through requestService and turns the responses
 * into MusicSearchResult items. Page 0 uses a plain search, and later pages send the query_urn
 * saved from the last non-empty result. Failures are logged and give an empty list or null.
 */
package player.net.request

import app.util.LogUtils
import com.music.player.data.SourceType
import com.music.player.ui.model.MusicSearchResult

object RequestManager {
    /**
     * Set only when a search returns a non-empty collection, and sent with every paged request.
     */
    var queryUrn  = ""
    lateinit var requestService: RequestService

    suspend fun searchSoundCloud(searchParams: String?, pageNumber: Int): List<MusicSearchResult>{
        if(searchParams.isNullOrBlank()) return listOf()
        // Any failure, including an uninitialized requestService, gives an empty list.
        val searchCloudResult = kotlin.runCatching {
            if (pageNumber == 0)
                requestService.search(searchParams)
            else {
                // Ten items per page, so page 3 asks for offset 30.
                requestService.searchPaged(q = searchParams, query_urn = queryUrn, limit = 10, offset = 10 * pageNumber)
            }
        }.getOrElse {
            LogUtils.logDebug("searchYoutube error:", it.message)
            return listOf()
        }
        // A null or empty collection gives an empty list and leaves queryUrn unchanged.
        return searchCloudResult.collection?.takeIf {
            it.size > 0
        }?.let { collections ->
            queryUrn = searchCloudResult.query_urn
            collections
                .map {
                val transcodings = it.media?.transcodings
                // Only entries with no track_count and at least one transcoding become results,
                // and the first transcoding supplies the URL and MIME type.
                if (it.track_count == null && transcodings != null &&  transcodings.size > 0){
                    MusicSearchResult(it.title, it.publisher_metadata?.artist?: "", it.artwork_url?: "").apply {
                        musicUrl = "${transcodings[0].url}?track_authorization=${it.track_authorization}&client_id=YOUR_SOUNDCLOUD_CLIENT_ID"
                        mimeType = transcodings[0].format.mime_type
                        duration = it.duration
                        source = SourceType.SOUNDCLOUD
                        videoId = "${it.id}"
                    }
                } else {
                    null
                }
            }.filterNotNull()
        }?: listOf()
    }

    /**
     * Returns the url of the getM3u8 response, or null if the call throws.
     */
    suspend fun soundCloadDownload(url: String?): String? = kotlin.runCatching {
        requestService.getM3u8(url)
    }.getOrElse {
        LogUtils.logDebug("searchYoutube error:", it.message)
        return null
    }.url
}
