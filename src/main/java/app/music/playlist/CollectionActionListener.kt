/*
 * Handles the action menu for a set of search results held by an AlbumColorItem. Each action asks
 * the owning LocalSearchFragment for the matching music ids. It then either hands them to the
 * shared playlist view model or opens the playlist picker. The view model lives in ViewModelHolder
 * and is created on first use by whichever branch runs first, so each branch checks it for null
 * first. Menu ids not listed here fall through and do nothing.
 */
package app.music.playlist

import androidx.fragment.app.FragmentActivity
import app.ads2.ActionCallback
import app.util.ActivityNavigator
import app.viewmodel.AlbumColorItem
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.ui.activity.PlaylistSelectActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class CollectionActionListener(
    private val owner: LocalSearchFragment,
    private val items: AlbumColorItem,
    private val activity: FragmentActivity
) : ActionCallback {

    override fun onAction(vararg args: Any?) {

        // args[0] is cast to Int, so calling with no arguments, a null first argument or a non-Int
        // first argument throws instead of being ignored.
        when (args[0] as Int) {

            R.id.play_next -> {

                val ids = owner.getResultMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                ViewModelHolder.playlistViewModel!!
                    .musicToPlayNext(activity, ids)
            }

            R.id.play_all -> {

                val ids = owner.getResultMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                ViewModelHolder.playlistViewModel!!
                    .musicToPlayAll(activity, ids)
            }

            R.id.add_play_list -> {

                val ids = owner.getResultMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                ViewModelHolder.playlistViewModel!!
                    .musicToPlayQueue(activity, ids)
            }

            R.id.add_playlist -> {

                val ids = owner.getResultMusicIds(items)

                // A null or empty id list skips the picker; otherwise the ids become a LongArray
                // extra, e.g. [3, 7] becomes longArrayOf(3, 7) under MUSIC_ID.
                if (!ids.isNullOrEmpty()) {

                    ActivityNavigator.launchActivity(
                        activity,
                        PlaylistSelectActivity::class.java,
                        false,
                        "MUSIC_ID",
                        ids.toLongArray()
                    )

                }
            }
        }
    }
}
