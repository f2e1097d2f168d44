package app.album

import androidx.lifecycle.viewModelScope
import app.dialog.SelectionCallback
import app.viewmodel.AddPlayNextCoroutine
import app.viewmodel.PlaylistAddQueueContinuation
import app.viewmodel.addPlaylistFromAdd
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * Menu actions for a row that stands for no stored playlist (adType 3 or 4): they act on the
 * first 100 songs of the library, as addToPlayAll does.
 */
class PlaylistItemMenuAction(
    val fragment: PlaylistFragment,
    val playlist: Playlist
) : SelectionCallback {

    override fun onSelected(vararg args: Any) {
        val id = args[0] as Int
        val viewModel = fragment.viewModel
        val activity = fragment.requireActivity()
        // The jobs read the library from the database, so they run on the IO dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            when (id) {
                R.id.playlist_item_play_next -> AddPlayNextCoroutine(viewModel, activity).run()
                R.id.playlist_item_add_play_list -> PlaylistAddQueueContinuation(viewModel, activity).addPlayQueueFromAdd()
                R.id.playlist_item_add_playlist -> addPlaylistFromAdd(activity)
            }
        }
    }
}
