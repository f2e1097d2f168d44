/*
 * Deletes one track from a group after the activity grants write access. The outer class switches
 * to the IO dispatcher. The inner class checks that the group's list and the track are present. It
 * then passes a confirm callback to the activity's runWithWriteAccess. When access is granted, the
 * callback removes the media-store row and the file. It then launches the view model's own
 * deleteMusicCoroutine in viewModelScope. A denial only shows the failure toast.
 */
package app.viewmodel

import android.content.ContentResolver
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
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class DeleteMusicCoroutine2(
    private val viewModel: GroupDetailNormalModel,
    private val music: Music?,
    private val context: LocalizedBaseActivity,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            DeleteMusicInner(viewModel, music, context).invoke()
        }
    }

    class DeleteMusicInner(
        private val viewModel: GroupDetailNormalModel,
        private val music: Music?,
        private val context: LocalizedBaseActivity
    ) {
        operator fun invoke() {
            // When the group's LiveData has no value yet or music is null, nothing happens and no
            // toast is shown.
            if (viewModel.musicLiveData.value != null && music != null) {
                try {
                    // Any exception raised from this call is printed and reported with the same
                    // failure toast as a denied request.
                    context.runWithWriteAccess(DeleteMusicConfirmCallback(context, music, viewModel))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showToast(R.string.delete_operate_fail)
                }
            }

        }
    }
    class DeleteMusicConfirmCallback(
        private val context: LocalizedBaseActivity,
        private val music: Music?,
        private val viewModel: GroupDetailNormalModel
    ) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (granted) {
                if (music != null) {
                    val contentResolver: ContentResolver =
                        context.contentResolver
                    // 使用ContentResolver删除音乐
                    val rowsDeleted =
                        contentResolver.delete(Uri.parse(music.uri), null, null)

                    // The file on disk is removed by path as a separate step, after the content
                    // row.
                    FileUtils.deleteFile(music.path)


                    DebugLog.logDebug("file_delete", rowsDeleted, music)
                }
                // The view model's cleanup runs in viewModelScope rather than on IO, with
                // ErrorHandler and CompleteHandler wrapped around it. It runs only when music is
                // non-null, even though the launch itself always happens on a grant.
                viewModel.viewModelScope.launch(ScopeLauncher(CoroutineExceptionHandler, viewModel), block = SafeLaunchCoroutine({ music?.let { viewModel.deleteMusicCoroutine(it, context) } }, ErrorHandler, CompleteHandler))
            } else {
                ToastUtils.showToast(R.string.delete_operate_fail)
            }
        }
    }
}
