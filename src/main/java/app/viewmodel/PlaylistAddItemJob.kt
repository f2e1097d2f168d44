/*
 * Inserts a playlist, reloads every playlist and sets each one's musicCount from the folder DAO,
 * then posts that list to the view model's observable playlists.
 */
package app.viewmodel

import app.data.repo.DaoProvider
import com.music.player.mvvm.model.db.entity.Playlist

class PlaylistAddItemJob(private val viewModel: PlaylistViewModel, private val newItem: Playlist) {
    suspend fun run() {
        val current = viewModel.playlists.value
        if (current != null) {
            // The new playlist goes last: with three loaded playlists it gets weightOrder 3. When
            // nothing is loaded yet, its value is left as given.
            newItem.weightOrder = current.size
        }
        viewModel.repository.dao.insert(newItem)
        val playlists: List<Playlist> = viewModel.repository.getAll()!!
        playlists.forEach {
            it.musicCount = DaoProvider.getFolderDao().countByPlaylist(it.id)
        }
        viewModel.playlists.postValue(playlists)
    }
}
