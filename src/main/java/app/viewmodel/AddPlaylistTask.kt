/*
 * Adds a playlist at the end of the stored order on the IO dispatcher, inserts it through the
 * playlist DAO, then posts a change event so listeners can reload.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal class AddPlaylistTask(private val viewModel: NormalViewModel, private val playlist: Playlist) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val result = RepositoryProvider.getPlaylistRepository().getAllPlaylists()
            // With three stored playlists, weightOrder becomes 3, which places the new one last.
            playlist.weightOrder = result.size
            result.add(playlist)

            RepositoryProvider.getPlaylistRepository().playlistDao.insert(playlist)

            EventBus.getDefault().post(MusicPlaylistChangedEvent())
        }
    }
}
