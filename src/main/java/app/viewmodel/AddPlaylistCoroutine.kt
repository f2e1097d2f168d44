/*
 * Appends a new playlist by giving it the count of stored playlists as its weightOrder, so with 5
 * stored it gets 5. It then inserts the playlist and posts a change event.
 */
package app.viewmodel

import org.greenrobot.eventbus.EventBus
import app.prefs.MusicPlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.Playlist

internal class AddPlaylistCoroutine(
    private val viewModel: NormalViewModel,
    private val playlist: Playlist
) {

    suspend fun run() {
        val playlists = viewModel.playlistRepository.getAll()!!
        playlist.weightOrder = playlists.size
        playlists.add(playlist)
        viewModel.playlistRepository.dao.insert(playlist)
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
