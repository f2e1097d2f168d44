/*
 * Saves edited tags for one track once write access is granted. It updates the media store, writes
 * the tags into the file, and branches on whether that write succeeded. On success it refreshes
 * the folder view model's stored copy in its own coroutine, shows a toast, posts a
 * MusicTagModifyEvent and sends an edit action to the player service. A denied grant or a failed
 * write shows the same failure toast and stops there.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.billing.log.PlayerUtils
import app.event.MusicTagModifyEvent
import app.media.MusicStoreHelper
import app.media.MusicTagEditor
import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class FolderUpdateMusicCoroutine(
    private val activity: LocalizedBaseActivity,
    private val music: Music,
    private val tagInfo: MusicTagInfo,
    private val folderViewModel: FolderViewModel
) {
    /**
     * Suspends only while switching to Dispatchers.IO and registering the callback; the work
     * inside the callback is not awaited by the caller.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The callback's flag is whether write access was granted; when it is false nothing is
            // written.
            activity.runWithWriteAccess { granted ->
                if (granted) {
                    // The media store is updated before the file write and is not undone if the
                    // write below fails.
                    MusicStoreHelper.updateTrackTags(activity, music, tagInfo)
                    // A false result from the file write is the only failure path here; on true
                    // the rest of the success branch runs.
                    if (!MusicTagEditor.INSTANCE.saveMusicInfo(activity, music, tagInfo)) {
                        ToastUtils.showToast(R.string.str_failed_to_edit_label)
                    } else {
                        // Update the stored music with error and completion handlers in the view model scope
                        folderViewModel.viewModelScope.launch(
                            ScopeLauncher(
                                CoroutineExceptionHandler,
                                folderViewModel
                            ),
                            block = SafeLaunchCoroutine(
                                { withContext(Dispatchers.IO) { UpdateMusicCoroutine2(folderViewModel, music, tagInfo).run() } },
                                ErrorHandler,
                                CompleteHandler
                            )
                        )
                        // The launch above is not awaited, so this toast and the event can run
                        // before the stored music is updated.
                        ToastUtils.showToast(R.string.str_success_edit_tags)
                        org.greenrobot.eventbus.EventBus.getDefault()
                            .post(MusicTagModifyEvent(music))
                        // The builder lambda hands the outgoing intent to MusicIdExtraSetter built
                        // from this track.
                        PlayerUtils.startPlayerService(
                            activity,
                            "com.music.player.action.TO_EDIT",
                            { MusicIdExtraSetter(music).invoke(it) }
                        )
                    }
                } else ToastUtils.showToast(R.string.str_failed_to_edit_label)
            }
        }
    }
}
