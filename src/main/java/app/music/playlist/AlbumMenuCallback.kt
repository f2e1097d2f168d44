/*
 * Handles the overflow-menu choices for one album row. Each branch logs an analytics event and
 * resolves the album's track ids through the owning fragment's getMusicIds. It then hands the ids
 * to the shared PlaylistHelper to play all, play next or append to the queue, or opens
 * PlaylistSelectActivity with them. Menu ids that match no branch are ignored.
 */
package app.music.playlist

import app.ads2.ActionCallback
import analytics.AnalyticsTracker
import app.data.repo.AlbumItem
import app.util.ActivityNavigator
import app.viewmodel.PlaylistHelper
import app.viewmodel.PlaylistSingletons
import com.music.player.ui.activity.PlaylistSelectActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * 专辑菜单（播放/加入队列/加入歌单）
 */
class AlbumMenuCallback(
    private val fragment: MusicGroupListFragment,
    private val group: AlbumItem?
) : ActionCallback {

    override fun onMenuAction(args: Array<Any?>) {
        // The caller must put the menu item id in args[0] as an Int, or this cast throws.
        val menuId = args[0] as Int
        when (menuId) {
            R.id.play_all -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("专辑全部播放", "专辑全部播放")
                val musicIds = fragment.getMusicIds(group)
                // The shared helper is created here on first use so the !! below cannot meet null,
                // and later calls reuse the same instance.
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.playAll(fragment.requireActivity(), musicIds)
            }
            R.id.play_next -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("专辑下一首播放", "专辑下一首播放")
                val musicIds = fragment.getMusicIds(group)
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.playNext(fragment.requireActivity(), musicIds)
            }
            R.id.add_play_list -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("专辑添加到队列", "专辑添加到队列")
                val musicIds = fragment.getMusicIds(group)
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.addToQueue(fragment.requireActivity(), musicIds)
            }
            R.id.add_playlist -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("专辑添加到歌单", "专辑添加到歌单")
                val musicIds = fragment.getMusicIds(group)
                // getMusicIds returns null for a missing or unnamed album, so the playlist picker
                // opens only when at least one id was found.
                if (musicIds != null && musicIds.isNotEmpty()) {
                    ActivityNavigator.launchActivity(
                        fragment.requireActivity(), PlaylistSelectActivity::class.java, false,
                        "MUSIC_ID",
                        xc.j_2.W(musicIds)
                    )
                }
            }
        }
    }
}
