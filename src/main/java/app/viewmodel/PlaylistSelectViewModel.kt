/*
 * Loads every playlist with its track count for a selection screen and exposes the result through
 * one LiveData list. loadData launches setupCoroutine, which queries on the IO dispatcher and
 * posts the filled list; savePlaylist launches addPlaylistItem in the same wrapper, a
 * ScopeLauncher context plus SafeLaunchCoroutine with shared error and completion handlers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.DebugLog
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistSelectViewModel : NormalViewModel() {

    val playlists = MutableLiveData<List<Playlist>?>()

    fun loadData() {
        // Assigned directly, which LiveData allows only on the main thread, so observers see an
        // empty list until the IO result is posted over it.
        playlists.value = ArrayList<Playlist>()
        viewModelScope.launch(
            context = ScopeLauncher(CoroutineExceptionHandler, viewModel = this),
            block = SafeLaunchCoroutine(
                block = {
                    setupCoroutine()
                },
                onError = ErrorHandler,
                onComplete = CompleteHandler
            )
        )
    }

    /**
     * Shows the new playlist after the loaded ones and stores it (AddPlaylistItemCoroutine.kt); the
     * screen reloads the list when the stored playlist's change event arrives.
     */
    fun savePlaylist(playlist: Playlist) {
        viewModelScope.launch(
            context = ScopeLauncher(CoroutineExceptionHandler, viewModel = this),
            block = SafeLaunchCoroutine(
                block = {
                    addPlaylistItem(playlist)
                },
                onError = ErrorHandler,
                onComplete = CompleteHandler
            )
        )
    }

    private suspend fun setupCoroutine() = withContext(Dispatchers.IO) {
        val playlistItems: List<Playlist> = RepositoryProvider.getPlaylistRepository().allPlaylists
        // One track-count query runs per playlist, so five playlists cost six queries, and every
        // count is filled in before the list is posted.
        playlistItems.forEach { // count the tracks of each playlist
            it.songCount = RepositoryProvider.getPlaylistTrackRepository().getTrackCount(it.id)
        }
        DebugLog.logDebug("playlists", playlistItems)
        playlists.postValue(playlistItems)
    }
}
