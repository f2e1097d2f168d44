/*
 * Writes edited tag information for one track once the hosting activity has run its write-access
 * step. run switches to Dispatchers.IO and delegates to LocalUpdateMusicLaunchTask, which needs
 * both the track and the view model's current music list and passes a ConfirmUpdateMusicCallback
 * to runWithWriteAccess. The callback receives a Boolean, updates the track's stored tags, saves
 * the tag info, and launches UpdateMusicTagsContinuation in the view model's scope only when
 * saving succeeds. Each failure path shows the same edit-failed toast.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.media.DebugLog
import app.media.MusicStoreHelper
import app.media.MusicTagEditor
import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class UpdateMusicTask {

    /**
     * Nullable; a null track makes the task log the tag info and return without editing anything.
     */
    private val music: Music?

    private val tagInfo: MusicTagInfo

    private val updater: LocalizedBaseActivity

    private val viewModel: GroupDetailNormalModel

    constructor(
        viewModel: GroupDetailNormalModel,
        music: Music?,
        tagInfo: MusicTagInfo,
        updater: LocalizedBaseActivity
    ) {

        this.viewModel = viewModel

        this.music = music

        this.tagInfo = tagInfo

        this.updater = updater

    }

    suspend fun run() {

        withContext(Dispatchers.IO) {

            val updateMusicLaunchTask =
                LocalUpdateMusicLaunchTask(this@UpdateMusicTask.viewModel,this@UpdateMusicTask.music,this@UpdateMusicTask.tagInfo,this@UpdateMusicTask.updater)

            updateMusicLaunchTask.run()

        }

    }

    class LocalUpdateMusicLaunchTask {

        private val music: Music?

        private val tagInfo: MusicTagInfo

        private val updater: LocalizedBaseActivity

        private val viewModel: GroupDetailNormalModel

        constructor(
            viewModel: GroupDetailNormalModel,
            music: Music?,
            tagInfo: MusicTagInfo,
            updater: LocalizedBaseActivity
        ) {

            this.viewModel = viewModel

            this.music = music

            this.tagInfo = tagInfo

            this.updater = updater

        }

        suspend fun run() {

            // Reads the current LiveData value once; this same list object is handed on to the
            // callback and then to the continuation.
            val musicList = viewModel.musicLiveData.value

            if (musicList != null && music != null) {

                // Exceptions that reach this block, such as from runWithWriteAccess, are printed
                // and reported with the edit-failed toast.
                try {

                    val confirmUpdateMusicCallback =
                        ConfirmUpdateMusicCallback(
                            updater,music,tagInfo,viewModel,musicList
                        )

                    updater.runWithWriteAccess(confirmUpdateMusicCallback)

                } catch (e: Exception) {

                    e.printStackTrace()

                    val stringID = R.string.str_failed_to_edit_label

                    ToastUtils.showToast(stringID)

                }

                return

            }

            // Reached only when the music list or the track is null; the tag info is logged and no
            // update is made.
            DebugLog.logDebug(
                "updateMusic",
                tagInfo
            )

        }

        class ConfirmUpdateMusicCallback : (Boolean) -> Unit {

            private val music: Music

            private val tagInfo: MusicTagInfo

            private val updater: LocalizedBaseActivity

            private val viewModel: GroupDetailNormalModel

            private val musicList: MutableList<Music>

            constructor(
                updater: LocalizedBaseActivity,
                music: Music,
                tagInfo: MusicTagInfo,
                viewModel: GroupDetailNormalModel,
                musicList: MutableList<Music>
            ) {

                this.updater = updater

                this.music = music

                this.tagInfo = tagInfo

                this.viewModel = viewModel

                this.musicList = musicList

            }

            /**
             * A false argument skips every write and goes straight to the failure toast.
             */
            override fun invoke(success: Boolean) {

                if (success) {

                    // The result of updateTrackTags is not checked; only the Boolean from
                    // saveMusicInfo decides whether the continuation runs.
                    MusicStoreHelper.updateTrackTags(
                        updater,
                        music,
                        tagInfo
                    )

                    val saveMusicInfo = MusicTagEditor.saveMusicInfo(
                        updater,
                        music,
                        tagInfo
                    )

                    if (saveMusicInfo) {

                        val updateMusicTagsContinuation =
                            UpdateMusicTagsContinuation(
                                viewModel,
                                music,
                                tagInfo,
                                musicList,
                                updater
                            )

                        // The continuation is launched in the view model's own scope with the same
                        // launcher, error and completion handlers used elsewhere, not in the
                        // coroutine that built this callback.
                        viewModel.viewModelScope.launch(
                            ScopeLauncher(CoroutineExceptionHandler, viewModel),
                            block = SafeLaunchCoroutine(
                                {
                                    updateMusicTagsContinuation.invoke()
                                },
                                ErrorHandler,
                                CompleteHandler
                            )
                        )

                        return

                    }

                    // Reached when write access was given but saveMusicInfo returned false.
                    val stringID = R.string.str_failed_to_edit_label

                    ToastUtils.showToast(stringID)

                    return

                }

                val stringID = R.string.str_failed_to_edit_label

                ToastUtils.showToast(stringID)

            }

        }

    }

}
