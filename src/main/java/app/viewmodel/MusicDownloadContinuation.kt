/*
 * Downloads a track by its uri on the IO dispatcher, logs the result and then passes that result,
 * which may be null, to a callback.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import net.RequestManager
import app.media.DebugLog

class MusicDownloadContinuation(
    private val callback: (String?) -> Unit,
    private val music: Music
) {
    suspend fun downloadMusic() {
        val result = withContext(Dispatchers.IO) {
            async { RequestManager.soundCloudDownload(music.uri) }.await()
        }
        DebugLog.logDebug("downloadMusic", result)
        // The callback runs in the caller's context after withContext returns, not on the IO
        // dispatcher.
        callback.invoke(result)
    }
}
