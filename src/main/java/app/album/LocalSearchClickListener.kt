/*
 * Handles a menu choice for one album item in local search results, where the chosen resource id
 * picks the action. Each handled action starts a coroutine in the fragment's scope that first
 * fetches the item's music ids from the fragment. Three actions pass those ids and the activity to
 * the fragment's view model, and the fourth opens a playlist selection screen with them.
 */
package app.album

import androidx.fragment.app.FragmentActivity
import app.dialog.SelectionCallback
import app.util.ActivityNavigator
import app.viewmodel.AlbumColorItem
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class LocalSearchClickListener(
    private val fragment: SearchLocalFragment,
    private val item: AlbumColorItem,
    private val activity: FragmentActivity
) : SelectionCallback {

    override fun onSelected(vararg args: Any) {
        // args must hold at least one element and the first must be an Int, or the cast fails; ids
        // not listed here do nothing.
        when (args[0] as Int) {
            R.id.add_play_list -> {
                fragment.scope.launch {
                    val musicIds = fragment.getMusicIds(item)
                    fragment.viewModel.musicToAddPlayList(activity, musicIds)
                }
            }

            R.id.play_all -> {
                fragment.scope.launch {
                    val musicIds = fragment.getMusicIds(item)
                    fragment.viewModel.musicToPlayAll(activity, musicIds)
                }
            }

            R.id.play_next -> {
                fragment.scope.launch {
                    val musicIds = fragment.getMusicIds(item)
                    fragment.viewModel.musicToPlayNext(activity, musicIds)
                }
            }

            // This id differs from R.id.add_play_list above only by letter case; the two are
            // separate resources with separate actions.
            R.id.add_playlist -> {
                fragment.scope.launch {
                    val musicIds = fragment.getMusicIds(item)
                    // Nothing opens when the lookup yields null or an empty list.
                    if (musicIds != null && musicIds.isNotEmpty()) {
                        ActivityNavigator.launchActivity(
                            activity,
                            PlaylistSelectActivity::class.java,
                            false,
                            "MUSIC_ID",
                            ha.o_2.Y(musicIds)
                        )
                    }
                }
            }
        }
    }
}
