/*
 * Looks up whether the current track is a favorite and passes that flag and its id to
 * toggleFavorite, with an empty videoId. currentMusic must be non-null first, or !! throws.
 */
package app.player.jobs

import app.music.repository.RepositoryProvider
import com.music.player.mvvm.ui.service.AudioPlayerService

suspend fun initServiceTask(serviceScope: AudioPlayerService) {
    val favoriteDao = RepositoryProvider.favoriteRepository.favoriteDao
    val isFavorite = AudioPlayerService.currentMusic!!.id.let { favoriteDao.findFavorite(it) } != null
    serviceScope.toggleFavorite(isFavorite, AudioPlayerService.currentMusic!!.id, "")
}
