/*
 * Handles the choices from an artist's popup menu. Each choice logs an analytics event and then,
 * in a coroutine on the fragment's scope, loads the artist's song ids. It then either opens
 * playlist selection with them or hands them to the fragment's view model to play all, play next
 * or add to the queue.
 */
package app.album

import analytics.AdRevenueTracker
import app.dialog.SelectionCallback
import app.music.repository.ArtistItem
import app.util.ActivityNavigator
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class ArtistMenuListener(
    private val fragment: ArtistFragment,
    private val artist: ArtistItem?
) : SelectionCallback {

    /**
     * The first argument must be an Int menu id: an empty call or a non-Int first argument throws,
     * and an id matching no branch does nothing.
     */
    override fun onSelected(vararg args: Any) {
        when (args[0] as Int) {
            R.id.add_playlist -> {
                // The event is logged before the coroutine starts, so it is recorded even when no
                // songs are found.
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent("艺人添加到歌单", "艺人添加到歌单")

                fragment.scope.launch {
                    val songs = fragment.loadMusicIds(artist)
                    // Only this branch checks for a null or empty list; the other branches pass
                    // the loaded result to the view model unchecked.
                    if (songs != null && songs.isNotEmpty()) {
                        ActivityNavigator.launchActivity(fragment.requireActivity(),
                            PlaylistSelectActivity::class.java,
                            false,
                            "MUSIC_ID",
                            songs.toLongArray()
                        )
                    }
                }
            }

            R.id.play_all -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent("艺人全部播放", "艺人全部播放")

                fragment.scope.launch {
                    val songs = fragment.loadMusicIds(artist)
                    fragment.viewModel.musicToPlayAll(
                        fragment.requireActivity(),
                        songs
                    )
                }
            }

            R.id.play_next -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent("艺人下一首播放", "艺人下一首播放")

                fragment.scope.launch {
                    fragment.viewModel.musicToPlayNext(
                        fragment.requireActivity(),
                        fragment.loadMusicIds(artist)
                    )
                }
            }

            R.id.add_play_list -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent("艺人添加到队列", "艺人添加到队列")

                fragment.scope.launch {
                    fragment.viewModel.musicToPlayQueue(
                        fragment.requireActivity(),
                        fragment.loadMusicIds(artist)
                    )
                }
            }
        }
    }
}
