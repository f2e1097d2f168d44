package source

import net.RequestManager

/**
 * Turns a network song's stored uri (its stream transcoding URL) into the URL the player opens.
 */
object PlayUrlResolver {
    /** The stream playlist URL, or null when the uri is empty or the request fails. */
    suspend fun resolve(uri: String?): String? {
        if (uri.isNullOrEmpty()) return null
        return RequestManager.soundCloudDownload(uri)
    }
}
