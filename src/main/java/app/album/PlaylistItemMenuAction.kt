package app.album

import androidx.lifecycle.viewModelScope
import app.dialog.SelectionCallback
import app.music.repository.RepositoryProvider
import app.util.ActivityNavigator
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Menu actions for a row that stands for no stored playlist (adType 3 or 4): they act on the
 * songs of the library, as addToPlayAll does.
 */
class PlaylistItemMenuAction(
    val fragment: PlaylistFragment,
    val playlist: Playlist
) : SelectionCallback {

    override fun onSelected(vararg args: Any) {
        val id = args[0] as Int
        val viewModel = fragment.viewModel
        val activity = fragment.requireActivity()
        viewModel.viewModelScope.launch {
            val ids = withContext(Dispatchers.IO) {
                RepositoryProvider.getMusicRepository().getMusics().map { it.id }
            }
            when (id) {
                R.id.playlist_item_play_next -> viewModel.musicToPlayNext(activity, ids)
                R.id.playlist_item_add_play_list -> viewModel.musicToPlayQueue(activity, ids)
                R.id.playlist_item_add_playlist -> ActivityNavigator.launchActivity(
                    activity, PlaylistSelectActivity::class.java, false,
                    "MUSIC_ID", ids.toLongArray()
                )
            }
        }
    }
}
