/*
 * Recomputes each playlist's playCount on the IO dispatcher by fetching its tracks and summing
 * their play counts from history, then reposts the same list.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.music.repository.RepositoryProvider

suspend fun PlaylistViewModel.updatePlayCount() {
    withContext(Dispatchers.IO) {
        val playListRepository = RepositoryProvider.getPlaylistRepository()
        val historyRepository = RepositoryProvider.getHistoryRepository()

        val list = playlists.value!!
        list.forEach { playlist ->
            val tracks = playListRepository.getPlaylist(playlist.id)
            // Empty playlists get 0 without a query, and a null sum also becomes 0.
            playlist.playCount = if (tracks.isNotEmpty()) {
                historyRepository.playlistDao.sumPlayCount(tracks) ?: 0
            } else {
                0
            }
        }
        playlists.postValue(list)
    }
}
