/*
 * Fetches a download string for a song's uri through RequestManager.soundCloudDownload on the IO
 * dispatcher, then logs it and hands it to onResult. The nested tasks run an async call inside
 * that IO context and await it, so run suspends until the request returns.
 */
package app.viewmodel

import app.media.DebugLog
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import net.RequestManager

class DownloadMusicTask(val onResult : (String)->Unit,val music: Music) {
    class M3u8OneTask(val music: Music) {
        suspend fun run(): String {
            return RequestManager.soundCloudDownload(music.uri)
        }
    }
    class M3u8UrlTask(val music: Music,val scope : CoroutineScope){
        suspend fun run():String{
            return scope.async {
                M3u8OneTask(music).run()
            }.await()
        }
    }
    suspend fun run(){
        val m3u8Url = withContext(Dispatchers.IO){
            M3u8UrlTask(music,this).run()
        }
        DebugLog.logDebug("downloadMusic",m3u8Url)
        // withContext has already returned here, so onResult runs on the caller's dispatcher, not
        // on IO.
        onResult(m3u8Url)
    }
}
