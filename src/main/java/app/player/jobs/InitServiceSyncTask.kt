/*
 * Checks whether the current track has a favorites row and passes that flag, with the track's id
 * and videoId, to toggleFavorite.
 */
package app.player.jobs

import app.music.repository.RepositoryProvider
import com.music.player.mvvm.ui.service.AudioPlayerService

/**
 * currentMusic must be set before calling, or the !! throws NullPointerException.
 */
suspend fun initServiceSyncTask(serviceScope: AudioPlayerService) {
    val favoriteDao = RepositoryProvider.favoriteRepository.favoriteDao
    val isFavorite = AudioPlayerService.currentMusic!!.id.let { favoriteDao.findFavorite(it) } != null
    serviceScope.toggleFavorite(isFavorite, AudioPlayerService.currentMusic!!.id, AudioPlayerService.currentMusic!!.videoId)
}
