/*
 * Handles the folder-level actions menu for one FolderItem, choosing a branch by the menu id
 * passed as the first argument. Each branch logs an analytics event and then fetches the folder's
 * track ids from the owning FolderListFragment. The three playback branches pass those ids to the
 * shared NormalViewModel in ViewModelHolder, creating it first if it is still null. The
 * add-to-playlist branch opens PlaylistSelectActivity instead.
 */
package app.music.playlist

import analytics.AnalyticsTracker
import com.music.player.ui.activity.PlaylistSelectActivity
import app.ads2.ActionCallback
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.data.repo.FolderItem
import app.util.ActivityNavigator
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

class FolderMenuListener(private val fragment: FolderListFragment,
    private val folder: FolderItem) :
    ActionCallback {
    override fun onMenuAction(args: Array<Any>) {
        // args[0] must be an Int menu id: an empty array or another type throws, and ids not
        // listed here are ignored.
        when (args[0] as Int) {
            R.id.play_all -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹全部播放", "文件夹全部播放")
                // The id list may be null and is passed to playAll unchanged; only the
                // add_playlist branch checks it.
                val ids: List<Long>? = fragment.getFolderMusicIds(folder)
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.playAll(fragment.requireActivity(), ids)
            }
            R.id.add_play_list -> {

                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹添加到队列", "文件夹添加到队列")
                val ids: List<Long>? = fragment.getFolderMusicIds(folder)
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.playQueue(fragment.requireActivity(), ids)
            }
            R.id.play_next -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹下一首播放", "文件夹下一首播放")
                val ids: List<Long>? = fragment.getFolderMusicIds(folder)
                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }
                ViewModelHolder.playlistViewModel!!.playNext(fragment.requireActivity(), ids)
            }
            R.id.add_playlist -> {
                AnalyticsTracker.get(fragment.requireContext())
                    .trackEvent("文件夹添加到歌单", "文件夹添加到歌单")
                val ids: List<Long>? = fragment.getFolderMusicIds(folder)
                // A null or empty id list opens nothing, so this action on an empty folder has no
                // visible effect.
                if (ids != null && ids.isNotEmpty()) {
                    ActivityNavigator.launchActivity(
                        fragment.requireActivity(),
                        PlaylistSelectActivity::class.java,
                        false,
                        "MUSIC_ID",
                        xc.j_2.W(ids)
                    )
                }
            }
        }
    }
}
