/*
 * Reloads every playlist on the IO dispatcher, fills in each songCount from the track repository
 * and posts the list to playlistList, while PlaylistUpdateCoroutine wraps this as a scope-taking
 * suspend lambda.
 */
package app.viewmodel

import app.media.DebugLog
import app.music.repository.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistListEditViewModel.updatePlaylists() = withContext(Dispatchers.IO) {
    val playlistList = playlistRepository.getAllPlaylists()
    playlistList.forEach { item ->
        item.songCount = RepositoryProvider.getPlaylistTrackRepository().getTrackCount(item.id)
    }
    DebugLog.logInfo("playlists", playlistList)
    // postValue is needed because this runs off the main thread, and the qualifier reaches the
    // property hidden by the local list.
    this@updatePlaylists.playlistList.postValue(playlistList)
}

/** Reloads the playlists with their song counts into playlistList. */
class PlaylistUpdateCoroutine(
    private val viewModel: PlaylistListEditViewModel,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updatePlaylists()
    }
}
