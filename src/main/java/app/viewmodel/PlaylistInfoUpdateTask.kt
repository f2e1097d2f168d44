/*
 * Updates the given playlist through the playlist DAO on the IO dispatcher, then posts a
 * PlaylistChangedEvent on the default EventBus once the update call returns.
 */
package app.viewmodel

import app.event.PlaylistChangedEvent
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// Update Playlist(Playlist Basic Info) Task
internal class PlaylistInfoUpdateTask(
    private val playlist: Playlist
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            RepositoryProvider.playlistRepository.playlistDao.update(playlist)
            EventBus.getDefault().post(PlaylistChangedEvent())
        }
    }
}
