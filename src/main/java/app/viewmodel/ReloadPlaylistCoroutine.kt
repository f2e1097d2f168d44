package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.music.repository.RepositoryProvider

class ReloadPlaylistCoroutine(
    private val playlistId: Long,
    private val viewModel: GroupDetailNormalModel
) {
    suspend fun run() {
        // Both the track query and launchForMusics run in the IO context.
        withContext(Dispatchers.IO) {
            val musics = RepositoryProvider.playlistTrackRepository.getPlaylistTracks(playlistId)
            viewModel.launchForMusics(musics)
        }
    }
}
