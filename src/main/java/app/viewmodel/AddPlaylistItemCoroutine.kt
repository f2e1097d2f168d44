/*
 * Appends a playlist to the playlists LiveData on the IO dispatcher, then starts saving it in the
 * view model's scope and posts a playlist-changed event.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.event.MusicPlaylistChangedEvent
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.SafeLaunchCoroutine
import app.viewmodel.launch.ScopeLauncher
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PlaylistSelectViewModel.addPlaylistItem(playlist: Playlist) {
    withContext(Dispatchers.IO) {
        val value = playlists.value
        if (value != null) {
            // The new playlist sorts last: with three playlists listed it gets weightOrder 3, and
            // when nothing is loaded yet its order is left as is.
            playlist.weightOrder = value.size
        }
        val updated = value?.toMutableList() ?: mutableListOf()
        updated.add(playlist)
        playlists.postValue(updated)

        // Save the new playlist in the view model's own scope
        viewModelScope.launch(
            ScopeLauncher(CoroutineExceptionHandler.Key, this@addPlaylistItem),
            block = SafeLaunchCoroutine(
                block = { AddPlaylistTask(viewModel = this@addPlaylistItem, playlist = playlist).run() },
                onError = ErrorHandler,
                onComplete = CompleteHandler
            )
        )

        // Posted without waiting for the save launched above, which runs on its own in the view
        // model's scope.
        org.greenrobot.eventbus.EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
