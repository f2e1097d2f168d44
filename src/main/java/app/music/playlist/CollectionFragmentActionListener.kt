/*
 * Handles the same four collection actions for SearchLocalFragment, getting the ids from the
 * fragment's collectMusicIds. It resolves the activity from that fragment only when an action
 * fires, rather than holding it. Queue, play-all and play-next go to the shared playlist view
 * model, which is created on first use. Add-to-playlist opens the picker instead.
 */
package app.music.playlist

import app.ads2.ActionCallback
import app.util.ActivityNavigator
import app.viewmodel.AlbumColorItem
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.ui.activity.PlaylistSelectActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class CollectionFragmentActionListener(
    private val owner: SearchLocalFragment,
    private val items: AlbumColorItem
) : ActionCallback {

    override fun onAction(vararg args: Any?) {

        // The first argument must be an Int menu id; anything else makes the cast throw, and
        // unlisted ids do nothing.
        when (args[0] as Int) {

            R.id.play_next -> {

                val ids = owner.collectMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                // requireActivity is read when the action fires, so the fragment must still be
                // attached; a detached fragment makes it throw rather than skip the action.
                ViewModelHolder.playlistViewModel!!
                    .playNext(owner.requireActivity(), ids)
            }

            R.id.play_all -> {

                val ids = owner.collectMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                ViewModelHolder.playlistViewModel!!
                    .playAll(owner.requireActivity(), ids)
            }

            R.id.add_play_list -> {

                val ids = owner.collectMusicIds(items)

                if (ViewModelHolder.playlistViewModel == null) {
                    ViewModelHolder.playlistViewModel = NormalViewModel()
                }

                ViewModelHolder.playlistViewModel!!
                    .playQueue(owner.requireActivity(), ids)
            }

            R.id.add_playlist -> {

                val ids = owner.collectMusicIds(items)

                // Null or empty ids skip the picker; otherwise they are passed as a LongArray
                // under MUSIC_ID.
                if (!ids.isNullOrEmpty()) {

                    ActivityNavigator.launchActivity(
                        owner.requireActivity(),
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
