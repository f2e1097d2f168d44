/*
 * Marks a track as downloaded on the IO dispatcher. It sets the source type to 0 and the URI to
 * the local path, then saves the track. Next it calls the repository's artist, album and folder
 * resets and posts a downloaded event.
 */
package app.viewmodel

import app.event.MusicDownloadStateEvent
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal class UpdateDownloadMusic(private val music: Music, private val path: String) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val repository = RepositoryProvider.getMusicListRepository()

            // cập nhật bài hát
            music.sourceType = 0
            music.setUri(path)
            repository.updateMusic(music)

            repository.resetArtist()
            repository.resetAlbum()
            repository.resetFolder()

            EventBus.getDefault().post(MusicDownloadStateEvent(isDownloaded = true))
        }
    }
}
