/*
 * Loads every playlist on the IO dispatcher, sets each one's song count from the track repository,
 * logs the list and posts it to playlists.
 */
package app.viewmodel

import app.media.DebugLog
import app.music.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistListEditViewModel.loadDataCoroutine() {
    withContext(Dispatchers.IO) {
        val list = this@loadDataCoroutine.repository.getAllPlaylists()
        for (playlist in list) {
            // The track repository is fetched again on each pass, and one count query runs per
            // playlist.
            val playlistTrackRepository = RepositoryProvider.playlistTrackRepository()
            playlist.setSongCount(playlistTrackRepository.getTrackCount(playlist.getId()))
        }
        DebugLog.logDebug("playlists", list)
        this@loadDataCoroutine.playlists.postValue(list)
    }
}
