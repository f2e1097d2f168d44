/*
 * On the IO dispatcher, loads all playlists and fills each one's songCount with one track-count
 * query per playlist. It then posts the list to the view model's playlists LiveData.
 */
package app.viewmodel

import app.media.DebugLog
import app.music.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePlaylistJob(private val viewModel: PlaylistListEditViewModel) {

    suspend fun updatePlaylist() {
        withContext(Dispatchers.IO) {
            val playlists = viewModel.repository.getAllPlaylists()
            for (m in playlists) {
                val songCount: Int = RepositoryProvider.playlistTrackRepository().getTrackCount(m.id)
                m.songCount = songCount
            }
            DebugLog.logDebug("playlists", playlists)
            viewModel.playlists.postValue(playlists)
        }
    }
}
