/*
 * Refreshes the song count of each given playlist from the track repository and then publishes the
 * list. The work runs on the IO dispatcher while holding the view model's mutex, and ad entries
 * are skipped so their counts stay as they were.
 */
package app.viewmodel

import app.media.DebugLog
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PlaylistCountUpdater(
    private val viewModel: PlaylistViewModel,
    private val playlists: List<Playlist>
) {
    suspend fun updatePlaylistMusicCount() = withContext(Dispatchers.IO) {
        // Holding the shared mutex keeps these in-place count writes and the final post from
        // interleaving with other code that locks viewModel.mutex.
        viewModel.mutex.withLock {
            playlists.forEach { playlist ->
                // Ad entries (type 3) have no tracks to count
                if (playlist.adType != 3) {
                    val playlistTrackRepository = RepositoryProvider.getPlaylistTrackRepository()
                    val playlistSongCount = playlistTrackRepository.getTrackCount(playlist.id);
                    playlist.songCount = playlistSongCount
                    DebugLog.logDebug(
                        "playlistadd 2",
                        playlistSongCount
                    )
                }
            }

            // postValue is needed off the main thread, and toList sends observers a new list
            // instance even though the Playlist objects were changed in place.
            viewModel.playlists.postValue(playlists.toList())
        }
    }
}
