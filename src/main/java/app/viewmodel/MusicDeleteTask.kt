/*
 * Deletes one track after write access is granted, then hands the rest of the cleanup to the
 * folder view model. The boolean passed to the runWithWriteAccess callback picks the branch: when
 * granted, the track is removed from the content resolver and from disk, and a follow-up coroutine
 * is launched; when denied, a toast is shown.
 */
package app.viewmodel

import android.net.Uri
import app.media.FileUtils
import app.media.ToastUtils
import app.media.DebugLog
import app.ui.callbacks.LocalizedBaseActivity
import app.viewmodel.launch.launchSafe
import com.music.player.R
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicDeleteTask(
    private val context: LocalizedBaseActivity,
    private val music: Music?,
    private val folderViewModel: FolderViewModel
) {
    /**
     * Runs on the IO dispatcher because the content-resolver and file deletions are blocking work.
     */
    suspend fun deleteMusic() = withContext(Dispatchers.IO) {
            context.runWithWriteAccess {
                if (it) {
                    // Delete the music file
                    music?.let {
                        val contentResolver = context.contentResolver
                        // The count of rows that delete returns is only logged, and the file path
                        // is deleted next whatever that count is.
                        val delete = contentResolver.delete(Uri.parse(music.uri), null, null)
                        FileUtils.deleteFile(music.path)
                        DebugLog.logDebug("file_delete", delete, music)
                    }
                    // This launch sits outside the let block, so it runs even when music is null.
                    folderViewModel.launchSafe(
                        block = FolderViewModelDeleteMusicCoroutine(folderViewModel, music, context)
                    )
                }

                else {
                    // If no write access, show a toast
                    ToastUtils.showToast(R.string.permission_denied)
                }
            }
    }

}
