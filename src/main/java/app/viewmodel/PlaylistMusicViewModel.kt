/*
 * Holds a playlist-track repository and a LiveData of playlist tracks, and looks up the music ids
 * in a set of playlists, passing them to a callback from a coroutine started through launchSafe.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import app.viewmodel.launch.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistMusicViewModel : BaseViewModel() {
    val repository = RepositoryProvider.getPlaylistTrackRepository()
    val playlistMusics = MutableLiveData<List<PlaylistMusic>>()

    /** Runs block in viewModelScope; a failure is reported, not thrown. */
    private fun launchSafe(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    fun getMusicsInPlaylist(playlistIds: List<Long>,callback : ((playlistIds: List<Long>)->Unit)?) {
        launchSafe {
            withContext(Dispatchers.IO) {
                val list = arrayListOf<Long>()
                // An empty id list skips the query and passes an empty list. In both paths the
                // callback runs inside the IO context, not on the caller's thread.
                if(playlistIds.isEmpty()) {
                    callback?.invoke(list)
                    return@withContext
                }
                repository.playlistDao.getMusicIds(playlistIds).forEach {
                    list.add(it)
                }
                callback?.invoke(list)
            }
        }
    }
}
