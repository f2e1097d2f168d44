/*
 * Deletes one song once the activity grants write access, then hands follow-up work to the music
 * view model. It removes the media-store entry through the content resolver and deletes the file
 * by path. It then launches deleteMusicCoroutine3 in the view model's scope. If access is refused,
 * it only shows a toast.
 */
package app.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.media.DebugLog
import app.media.FileUtils
import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteMusicCoroutine4(
    private val context: LocalizedBaseActivity,
    private val music: Music?,
    private val viewModel: MusicViewModel
) {
    suspend fun run() {
        // The whole write-access request and deletion run on the IO dispatcher, off the main
        // thread.
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            // The callback receives whether write access was granted
            context.runWithWriteAccess {
                if (it) {
                    if (music != null) {
                        // The content resolver returns a count of removed rows, kept in delete
                        // only so it can be logged.
                        val delete = context.contentResolver.delete(Uri.parse(music.uri), null, null)
                        // The file at music.path is deleted whatever the resolver returned.
                        FileUtils.deleteFile(music.path)
                        DebugLog.logDebug("file_delete", delete, music)
                    }
                    // Follow-up work runs in the view model's scope with its own exception handler
                    val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { if (music != null) viewModel.deleteMusicCoroutine3(music, context) }
                    // The launch still happens when music is null, but the block then does
                    // nothing. The block is wrapped in SafeLaunchCoroutine with ErrorHandler and
                    // CompleteHandler before it is launched.
                    viewModel.viewModelScope.launch(ScopeLauncher(CoroutineExceptionHandler.Key, viewModel),
                        block = SafeLaunchCoroutine(block, ErrorHandler, CompleteHandler))
                } else {
                    // When access is refused, nothing is deleted and no follow-up is launched.
                    ToastUtils.showToast(R.string.deleteperm)
                }
            }
        }
    }
}
