/*
 * Acts as a suspend block taking a CoroutineScope, so it fits where such a block is expected.
 * Invoking it passes the song ids and then the playlist ids to removeMusicsFromPlaylistCoroutine.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Removes the songs musicIds from the playlists playlistIds (removeMusicsFromPlaylistCoroutine). */
class RemoveMusicsFromPlaylistJob(
    private val viewModel: NormalViewModel, private val playlistIds: List<Long>, private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.removeMusicsFromPlaylistCoroutine(musicIds, playlistIds)
    }
}
