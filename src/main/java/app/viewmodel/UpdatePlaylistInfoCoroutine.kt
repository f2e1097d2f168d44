/*
 * Saves an edited playlist through the shared repository's dao, then posts a change event for
 * subscribers.
 */
package app.viewmodel

import org.greenrobot.eventbus.EventBus
import app.event.MusicPlaylistChangedEvent
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist

internal class UpdatePlaylistInfoCoroutine(
    private val playlist: Playlist
) {

    suspend fun run() {
        RepositoryProvider.playlistRepository().playlistDao.update(playlist)
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
