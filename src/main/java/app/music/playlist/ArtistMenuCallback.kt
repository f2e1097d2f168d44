/*
 * Handles the overflow-menu choices for one artist row. Each branch logs an analytics event and
 * asks the owning GroupListFragment for the artist's track ids. It passes them to the
 * PlaylistHelper in PlaylistSingletons to play all, play next or add to the queue, or opens
 * PlaylistSelectActivity with them. That helper is the same instance the album menu and the album
 * list fragment create or reuse. Menu ids that match no branch fall through with no effect.
 */
package app.music.playlist

import app.ads2.ActionCallback
import analytics.AnalyticsTracker
import app.data.repo.ArtistItem
import app.util.ActivityNavigator
import app.viewmodel.PlaylistHelper
import app.viewmodel.PlaylistSingletons
import com.music.player.ui.activity.PlaylistSelectActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * 艺人菜单（播放/加入队列/加入歌单）
 */
class ArtistMenuCallback(
    private val fragment: GroupListFragment,
    private val artist: ArtistItem
) : ActionCallback {

    override fun onMenuAction(args: Array<Any?>) {
        // args[0] must hold the menu id as an Int, or the cast throws.
        val menuId = args[0] as Int
        when (menuId) {
            R.id.play_all -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("艺人全部播放", "艺人全部播放")
                val musicIds = fragment.getGroupMusicIds(artist)
                // The shared helper is built lazily so the !! dereference below cannot hit null,
                // and every later caller reuses it.
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.playAll(fragment.requireActivity(), musicIds)
            }
            R.id.play_next -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("艺人下一首播放", "艺人下一首播放")
                val musicIds = fragment.getGroupMusicIds(artist)
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.playNext(fragment.requireActivity(), musicIds)
            }
            R.id.add_play_list -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("艺人添加到队列", "艺人添加到队列")
                val musicIds = fragment.getGroupMusicIds(artist)
                if (PlaylistSingletons.playlistHelper == null) {
                    PlaylistSingletons.playlistHelper = PlaylistHelper()
                }
                PlaylistSingletons.playlistHelper!!.addToQueue(fragment.requireActivity(), musicIds)
            }
            R.id.add_playlist -> {
                AnalyticsTracker.from(fragment.requireContext())
                    .track("艺人添加到歌单", "艺人添加到歌单")
                val musicIds = fragment.getGroupMusicIds(artist)
                // Only a non-null, non-empty id list opens the picker; otherwise nothing happens
                // after the analytics event.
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
