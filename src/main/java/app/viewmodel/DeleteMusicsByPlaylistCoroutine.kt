/*
 * Runs one DAO delete on the IO dispatcher, and invoke forwards to run so an instance can serve as
 * a suspend block on a CoroutineScope.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the song rows of the given playlists. */
class DeleteMusicsByPlaylistCoroutine(
    private val vm: PlaylistMusicViewModel, private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // The list named musicIds goes to the DAO as playlist ids.
            vm.repository.playlistDao.deletePlaylistTracksByPlaylistIds(musicIds)
        }
    }
}
