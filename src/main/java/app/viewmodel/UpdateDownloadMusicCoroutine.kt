/*
 * Points a downloaded track at its new URI with source type 0, saves it through the repository,
 * resets the artist, album and folder data, then posts a success event.
 */
package app.viewmodel

import app.event.MusicDownloadStateEvent
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import org.greenrobot.eventbus.EventBus

suspend fun updateDownloadMusicCoroutine(music: Music, downloadUri: String) {
    val repository = RepositoryProvider.getMusicListRepository()
    music.sourceType = 0
    music.uri = downloadUri
    repository.updateMusic(music)
    repository.resetArtist()
    repository.resetAlbum()
    repository.resetFolder()
    EventBus.getDefault().post(MusicDownloadStateEvent(isDownloadSuccess = true))
}
