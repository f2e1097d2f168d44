/*
 * Carries out the one menu action chosen for a single song on the group detail screen, with the
 * song and the screen fixed when the handler is built. onAction matches the first argument against
 * menu item ids. The queue actions go through the shared playlist view model in ViewModelHolder,
 * and the other actions go through navigation, sharing, ringtone, tag-dialog and delete helpers.
 * Each branch also logs an analytics event whose label depends on activity.type: the value 1 picks
 * one label and every other value picks the second.
 */
package app.base

import android.Manifest
import app.ads2.ActionCallback
import app.ads2.MusicDialogs
import analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import androidx.lifecycle.viewModelScope
import permission.PermissionRequest
import com.music.player.mvvm.model.bean.MusicTagInfo
import app.util.ActivityNavigator
import app.media.RingtoneSetter
import app.media.ToastUtils
import app.viewmodel.DeleteMusicCoroutine2
import app.viewmodel.GroupDetailNormalModel
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import java.util.Arrays
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * 专辑或艺人歌曲的歌曲item设置功能的具体执行操作
 */
class AlbumSongActionHandler(val activity: GroupDetailNormalActivity, val music: Music) : ActionCallback {

    /**
     * Only args[0] is read, so it must exist or indexing throws; a value that matches none of the
     * ids below falls through the when and does nothing.
     */
    override fun onAction(vararg args: Any?) {
        when  (args[0]) {
            R.id.group_album_play_next -> {
                // The shared playlist view model is created on first use and kept in
                // ViewModelHolder, which is what the !! on the following call relies on.
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                // The song is passed as a one-element id list, the same list shape the queue
                // methods receive for batches.
                ViewModelHolder.playlistViewModel!!.musicToPlayNext(activity, Arrays.asList(music.id))
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲下一首播放", "专辑歌曲下一首播放")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲下一首播放", "艺人歌曲下一首播放")
                }
            }
            R.id.group_album_add_play_list -> {
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.musicToPlayQueue(activity, Arrays.asList(music.id))
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲添加到队列", "专辑歌曲添加到队列")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲添加到队列", "艺人歌曲添加到队列")
                }
            }
            R.id.group_album_add_playlist -> {
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲添加到歌单", "专辑歌曲添加到歌单")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲添加到歌单", "艺人歌曲添加到歌单")
                }
                // The "MUSIC_ID" extra carries a long array holding only this song's id, so the
                // playlist picker gets the same shape as a multi-song selection.
                ActivityNavigator.launchActivity(activity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", Arrays.asList(music.id).toLongArray())
            }
            R.id.group_album_share -> {
                ActivityNavigator.shareMusic(activity, music)
                if (activity.type==1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲分享", "专辑歌曲分享")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲分享", "艺人歌曲分享")
                }
            }
            R.id.group_album_make_as_ring -> {
                // The ringtone is set only inside the callback, once the permission is granted; a
                // refusal shows a toast instead.
                PermissionRequest(activity).permission(Manifest.permission.MODIFY_AUDIO_SETTINGS).callback { granted ->
                    if (granted) {
                        RingtoneSetter.setRingtone(activity, music)
                    } else {
                        ToastUtils.show(R.string.str_need_read_write_permission)
                    }
                }
                // This event is logged right after the request is made, so it is recorded whether
                // the permission is later granted or refused.
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲设为铃声", "专辑歌曲设为铃声")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲设为铃声", "艺人歌曲设为铃声")
                }
            }
            R.id.group_album_edit_tag -> {
                // The activity's current song, tag state and cover-edit flag are set first, and
                // the dialog receives the MusicTagInfo just created.
                activity.currentMusic = music
                activity.musicTagInfo = MusicTagInfo(music)
                activity.isEditingCover = true
                MusicDialogs.shared.showMusicDetailDialog(activity, activity.musicTagInfo, activity.tagImageListener)
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲编辑标签", "专辑歌曲编辑标签")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲编辑标签", "艺人歌曲编辑标签")
                }
            }
            R.id.group_album_delete_from_list -> {
                if (activity.type == 1) {
                    AnalyticsTracker.getInstance(activity).logEvent("专辑歌曲从设备中移除", "专辑歌曲从设备中移除")
                } else {
                    AnalyticsTracker.getInstance(activity).logEvent("艺人歌曲从设备中移除", "艺人歌曲从设备中移除")
                }
                // The cast assumes the activity's view model is a GroupDetailNormalModel; any
                // other type throws ClassCastException before the deletion starts.
                val viewModel = activity.viewModel as GroupDetailNormalModel
                // Deletion runs on the IO dispatcher within the view model's scope, so this method
                // returns at once; the event above is logged before any file is removed.
                CoroutineLauncher.launch(viewModel.viewModelScope, Dispatchers.IO, block = DeleteMusicCoroutine2(viewModel, music, activity))
            }
        }
    }
}
