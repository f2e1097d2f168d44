/*
 * Loads every playlist and fills in its track count on the IO dispatcher, then assigns the list to
 * playlistList after returning to the caller's context. LoadDataSuspend wraps this call as a
 * suspend function of a CoroutineScope.
 */
package app.viewmodel

import app.media.DebugLog
import app.music.repository.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaylistListEditViewModel.loadData() {
    val playlists = withContext(Dispatchers.IO) {
        val playlists = playlistRepository.getAllPlaylists()
        for (playlist in playlists) {
            playlist.songCount = RepositoryProvider.getPlaylistTrackRepository().getTrackCount(playlist.id)
        }
        playlists
    }
    DebugLog.logInfo("playlists", playlists)
    playlistList.value = playlists
}

/** Loads the playlists with their song counts into playlistList. */
class LoadDataSuspend(
    private val viewModel: PlaylistListEditViewModel,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadData()
}
