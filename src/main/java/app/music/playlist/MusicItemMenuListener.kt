/*
 * Dispatches the per-song menu of the library list for one Music. Each branch first logs an
 * analytics event. It then shares the song, sets it as a ringtone, queues it, plays it next, opens
 * the playlist picker, deletes it from the device or opens tag editing. Queue and play-next wrap
 * the single id in a one-element list and go through the shared playlist view model, which is
 * created on first use. Ringtone and delete run as coroutines in the fragment's MusicViewModel
 * scope, so they are tied to that view model rather than to the menu.
 */
package app.music.playlist

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.dialog.SelectionCallback
import app.dialog.DialogHelper
import analytics.AnalyticsTracker
import app.base.BaseActivity
import permission.PermissionRequest
import com.music.player.mvvm.model.bean.MusicTagInfo
import app.util.ActivityNavigator
import app.media.ToastUtils
import app.viewmodel.DeleteMusicCoroutine4
import app.viewmodel.MusicViewModel
import app.viewmodel.NormalViewModel
import app.viewmodel.SetRingTask
import app.viewmodel.ViewModelHolder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class MusicItemMenuListener(
    private val fragment: PlaylistFragment,
    private val music: Music
) : SelectionCallback {

    override fun onSelected(vararg args: Any?) {
        // args[0] must be an Int or the cast throws; ids not listed are ignored.
        when (args[0] as Int) {
            R.id.share -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲分享", "乐库歌曲分享")
                ActivityNavigator.shareMusic(fragment.requireContext(), music)
            }

            R.id.make_as_ring -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲设为铃声", "乐库歌曲设为铃声")
                // The ring task only runs once the permission callback reports true; a refusal
                // shows a toast and nothing else happens.
                PermissionRequest(fragment.requireActivity())
                    .permission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .callback { result ->
                        if (result) {
                            val viewModel = fragment.getViewModel() as MusicViewModel
                            // The activity is taken before launching, so the coroutine holds it
                            // directly instead of calling requireActivity later, which would throw
                            // if the fragment had been detached by then.
                            val activity = fragment.requireActivity()
                            viewModel.viewModelScope.launch {
                                SetRingTask(activity, music).setRing()
                            }
                        } else {
                            ToastUtils.show(R.string.str_need_read_write_permission)
                        }
                    }
            }

            R.id.add_play_list -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲添加到队列", "乐库歌曲添加到队列")
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!
                    .musicToPlayQueue(fragment.requireActivity(), listOf(music.id))
            }

            R.id.play_next -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲下一首播放", "乐库歌曲下一首播放")
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!
                    .musicToPlayNext(fragment.requireActivity(), listOf(music.id))
            }

            R.id.add_playlist -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲添加到歌单", "乐库歌曲添加到歌单")
                // The single id travels as a one-element LongArray under MUSIC_ID, the same extra
                // shape the collection listeners use for many ids.
                ActivityNavigator.launchActivity(fragment.requireActivity(),
                    PlaylistSelectActivity::class.java, false, "MUSIC_ID", listOf(music.id).toLongArray())
            }

            R.id.delete_from_device -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲从设备中删除", "乐库歌曲从设备中删除")
                val viewModel = fragment.getViewModel() as MusicViewModel
                // The cast requires the host to be a BaseActivity; a different or missing host
                // makes it throw before the delete coroutine starts.
                val activity = fragment.activity as BaseActivity<*>
                // Dispatchers.IO keeps the deletion off the main thread, and the MusicViewModel is
                // handed to the task along with the activity and song.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    DeleteMusicCoroutine4(activity, music, viewModel).run()
                }
            }

            R.id.edit_tag -> {
                AnalyticsTracker.getTracker(fragment.requireActivity())
                    .track("乐库歌曲编辑标签", "乐库歌曲编辑标签")
                // Both fields are set before the dialog opens, so the dialog and tagEditCallback
                // work on this song's MusicTagInfo.
                fragment.pendingMusic = music
                fragment.musicTagInfo = MusicTagInfo(music)
                DialogHelper.INSTANCE.showModifyMusicDetail(fragment.requireActivity(),
                    fragment.musicTagInfo, fragment.tagEditCallback)
            }
        }
    }
}
