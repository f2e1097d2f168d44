/*
 * Copies a playlist's name and iconUri onto the entry with the same id in playlists, reposts that
 * list, then updates the playlist row through the DAO, all on the IO dispatcher.
 */
package app.viewmodel

import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistViewModel.updateItemCoroutine(playlist: Playlist) {
    withContext(Dispatchers.IO) {
        // The !! throws if playlists holds null, before anything is written.
        val list = this@updateItemCoroutine.playlists.value!!
        for (item in list) {
            if (item.id == playlist.id) {
                item.name = playlist.name
                item.iconUri = playlist.iconUri
            }
        }
        this@updateItemCoroutine.playlists.postValue(list)
        RepositoryProvider.getPlaylistRepository().playlistDao.update(playlist)
    }
}
