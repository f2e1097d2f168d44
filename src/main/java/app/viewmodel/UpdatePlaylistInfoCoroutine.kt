package app.viewmodel

import org.greenrobot.eventbus.EventBus
import app.prefs.MusicPlaylistChangedEvent
import app.data.repo.DaoProvider
import com.music.player.mvvm.model.db.entity.Playlist

internal class UpdatePlaylistInfoCoroutine(
    private val playlist: Playlist
) {

    suspend fun run() {
        // The change event is posted only after the update returns.
        DaoProvider.getArtistDao().dao.update(playlist)
        EventBus.getDefault().f(MusicPlaylistChangedEvent())
    }
}
