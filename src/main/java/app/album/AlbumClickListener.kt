/*
 * Handles menu selections for one album by turning each chosen item ID into an analytics event and
 * an action on the album's music IDs. Each branch logs through AdRevenueTracker, then launches a
 * coroutine in the fragment's scope that fetches the IDs with fragment.getMusicIds and either
 * hands them to the fragment's view model or opens PlaylistSelectActivity.
 */
package app.album

import analytics.AdRevenueTracker
import app.dialog.SelectionCallback
import app.music.repository.AlbumItem
import app.util.ActivityNavigator
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class AlbumClickListener(
    val fragment: AlbumFragment,
    val album: AlbumItem
) :
    SelectionCallback {
    override fun onSelected(vararg args: Any) {
        // args[0] must be an Int item ID: empty args throws, and a non-Int value throws
        // ClassCastException. IDs not matched below do nothing.
        when (args[0] as Int) {
            R.id.play_all -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent(
                    "专辑全部播放",
                    "专辑全部播放"
                )
                // The IDs are fetched inside the launched coroutine, so the action runs after
                // onSelected has returned.
                fragment.scope.launch {
                    val musicToPlay = fragment.getMusicIds(album)
                    fragment.viewModel.musicToPlayAll(
                        fragment.requireActivity(),
                        musicToPlay
                    )
                }
            }

            R.id.play_next -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent(
                    "专辑下一首播放",
                    "专辑下一首播放"
                )
                fragment.scope.launch {
                    val musicToPlay = fragment.getMusicIds(album)
                    fragment.viewModel.musicToPlayNext(fragment.requireActivity(), musicToPlay)
                }
            }

            R.id.add_play_list -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent(
                    "专辑添加到队列",
                    "专辑添加到队列"
                )
                fragment.scope.launch {
                    val musicToPlay = fragment.getMusicIds(album)
                    fragment.viewModel.musicToPlayQueue(fragment.requireActivity(), musicToPlay)
                }
            }

            R.id.add_playlist -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent(
                    "专辑添加到歌单",
                    "专辑添加到歌单"
                )
                fragment.scope.launch {
                    val musicToPlay = fragment.getMusicIds(album)
                    // Only this branch checks the result, so a null or empty ID list opens no
                    // selection screen.
                    if (!musicToPlay.isNullOrEmpty()) {
                        // The IDs go over as a LongArray under the key "MUSIC_ID".
                        ActivityNavigator.launchActivity(
                            fragment.requireActivity(),
                            PlaylistSelectActivity::class.java,
                            false,
                            "MUSIC_ID",
                            musicToPlay.toLongArray()
                        )
                    }
                }
            }
        }
    }
}
