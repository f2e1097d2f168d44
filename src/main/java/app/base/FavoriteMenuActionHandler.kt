/*
 * Carries out the favorites-list menu actions on the group detail screen, each applied to the ids
 * returned by activity.getSelectedMusicIds(). Queue, play-next and play-all go through the shared
 * playlist view model, which is created on demand. Adding to a playlist and multi-select open
 * other activities and pass the ids as a long array. Sorting opens a dialog that reports back
 * through SortOrderCallback.
 */
package app.base

import app.ads2.ActionCallback
import app.ads2.MusicDialogs
import analytics.AnalyticsTracker
import app.datastore.PlayConfig
import app.util.ActivityNavigator
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.ui.activity.PlaylistMusicEditActivity
import com.music.player.ui.activity.PlaylistSelectActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * 处理我的最爱菜单项的具体操作
 */
class FavoriteMenuActionHandler(val activity: GroupDetailNormalActivity) : ActionCallback {

    override fun onAction(vararg args: Any?) {
        // The cast requires args[0] to be a non-null Int or it throws; an id that matches no
        // branch does nothing.
        when (args[0] as Int) {
            R.id.add_play_list -> {
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱添加到队列", "我的最爱添加到队列")
                val selectedIds = activity.getSelectedMusicIds()
                // The playlist view model is created lazily here as in the other queue branches,
                // so whichever action runs first creates it for all of them.
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.musicToPlayQueue(activity, selectedIds)
            }
            R.id.add_playlist -> {
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱添加到歌单", "我的最爱添加到歌单")
                val selectedIds = activity.getSelectedMusicIds()
                ActivityNavigator.launchActivity(activity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", selectedIds.toLongArray())
            }
            R.id.more_select -> {
                // The edit screen receives the playlist type and the current ids, each passed
                // right after its key.
                ActivityNavigator.launchActivity(activity, PlaylistMusicEditActivity::class.java, false, "PLAYLIST_TYPE", activity.type, "MUSIC_ID", activity.getSelectedMusicIds().toLongArray())
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱点击选择", "我的最爱点击选择")
            }
            R.id.music_order -> {
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱点击排序", "我的最爱点击排序")
                val sortOrder = PlayConfig.selectedSort
                // The same OrderInfo object read from PlayConfig.selectedSort goes to both the
                // dialog and the callback, and the callback reads its fields only when OK arrives.
                MusicDialogs.shared.showMusicOrderDialog(activity, sortOrder, SortOrderCallback(activity, sortOrder))
            }
            R.id.play_all -> {
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱全部播放", "我的最爱全部播放")
                val selectedIds = activity.getSelectedMusicIds()
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.musicToPlayAll(activity, selectedIds)
            }
            R.id.play_next -> {
                AnalyticsTracker.getInstance(activity).logEvent("我的最爱下一首播放", "我的最爱下一首播放")
                val selectedIds = activity.getSelectedMusicIds()
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.musicToPlayNext(activity, selectedIds)
            }
        }
    }
}
