/*
 * Handles the per-track actions menu in a folder view for one Music item, choosing a branch by the
 * menu id in the first argument. Every branch logs an analytics event. The queue and play-next
 * branches go through the shared NormalViewModel in ViewModelHolder, which is created on first
 * use. The other branches open the playlist picker, open the tag editor, request a permission
 * before setting the ringtone, start a deletion coroutine, or share the track.
 */
package app.music.playlist

import analytics.AnalyticsTracker
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.PlaylistSelectActivity
import app.dialog.SelectionCallback
import app.dialog.DialogHelper
import com.music.player.mvvm.model.bean.MusicTagInfo
import app.album.FolderFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Arrays
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.base.BaseActivity
import app.util.ActivityNavigator
import app.media.RingtoneSetter
import app.media.ToastUtils
import app.viewmodel.DeleteMusicCoroutine
import app.viewmodel.FolderViewModel
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

class MusicMenuListener(
    private val fragment: FolderFragment,
    private val music: Music
) : SelectionCallback {
    override fun onSelected(vararg args: Any?) {
        // args[0] must be an Int menu id: an empty array or a non-Int value throws, and unknown
        // ids do nothing.
        when (args[0] as Int) {
            R.id.add_play_list -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲添加到队列", "文件夹歌曲添加到队列")
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.musicToPlayQueue(
                    fragment.requireActivity(),
                    Arrays.asList(music.id)
                )
            }

            R.id.add_playlist -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲添加到歌单", "文件夹歌曲添加到歌单")
                // A one-element list, converted below to a LongArray that holds only this track's
                // id.
                val list = Arrays.asList(music.id)
                ActivityNavigator.launchActivity(
                    fragment.requireActivity(),
                    PlaylistSelectActivity::class.java,
                    false,
                    "MUSIC_ID",
                    list.toLongArray()
                )
            }

            R.id.edit_tag -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲编辑标签", "文件夹歌曲编辑标签")
                // The track and a tag snapshot built from it are stored on the fragment before the
                // dialog opens. The dialog then receives that same tagInfo and the fragment's
                // actionCallback.
                fragment.currentMusic = music
                fragment.tagInfo = MusicTagInfo(music)
                DialogHelper.INSTANCE.showModifyMusicDetail(
                    fragment.requireActivity(),
                    fragment.tagInfo,
                    fragment.actionCallback
                )
            }

            R.id.make_as_ring -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲设为铃声", "文件夹歌曲设为铃声")
                // The activity is captured once, so the permission callback uses that same
                // activity even if it runs later.
                val activity = fragment.requireActivity()
                val permissionHelper = permission.PermissionRequest(activity)
                // PermissionDeniedCallback only reacts to a refusal. setAsRingtone runs from the
                // callback once the permission is granted.
                permissionHelper.permission("android.permission.MODIFY_AUDIO_SETTINGS")
                    .callback(java.util.function.Consumer<Boolean> { granted ->
                        PermissionDeniedCallback.accept(granted)
                        if (granted) {
                            RingtoneSetter.setRingtone(activity, music)
                        }
                    })
            }

            R.id.delete_from_device -> {
                // The deletion runs as DeleteMusicCoroutine on Dispatchers.IO in the
                // FolderViewModel's viewModelScope, so it is cancelled when that view model is
                // cleared. fragment.activity must be a non-null BaseActivity, or the cast throws.
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲从设备中移除", "文件夹歌曲从设备中移除")
                (fragment.viewModel as FolderViewModel).viewModelScope.launch(
                    kotlinx.coroutines.Dispatchers.IO,
                    block = DeleteMusicCoroutine(
                        fragment.viewModel as FolderViewModel,
                        music,
                        fragment.activity as BaseActivity<*>,
                        null
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )
            }

            R.id.play_next -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲下一首播放", "文件夹歌曲下一首播放")
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                // Wraps the single track id in a list, the same way the queue branch does.
                ViewModelHolder.playlistViewModel!!.musicToPlayNext(
                    fragment.requireActivity(),
                    Arrays.asList(music.id)
                )
            }

            R.id.share -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹歌曲分享", "文件夹歌曲分享")
                // Uses the fragment's context, and the track object is passed as is.
                ActivityNavigator.shareMusic(fragment.requireContext(), music)
            }
        }
    }

    /**
     * A stateless singleton that shows the permission toast only when the result is false; a grant
     * does nothing here.
     */
    private object PermissionDeniedCallback : java.util.function.Consumer<Boolean> {
        override fun accept(aBoolean: Boolean) {
            if (!aBoolean) {
                ToastUtils.show(R.string.str_need_read_write_permission)
            }
        }
    }
}
