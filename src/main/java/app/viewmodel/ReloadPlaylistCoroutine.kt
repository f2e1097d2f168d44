/*
 * Loads a playlist's tracks by id on the IO dispatcher and hands them to the group detail view
 * model. Because it is a suspend function of CoroutineScope, it can be passed as a suspend block,
 * and invoke simply calls run.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.music.repository.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ReloadPlaylistCoroutine(
    private val playlistId: Long,
    private val viewModel: GroupDetailNormalModel,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val musics = RepositoryProvider.playlistTrackRepository.getPlaylistTracks(playlistId)
            viewModel.launchForMusics(musics)
        }
    }
}
