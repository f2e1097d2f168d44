/*
 * Deletes the given playlist ids from the database, then rebuilds the in-memory list without them,
 * posts it to playlistList and sends a PlaylistChangedEvent on the default EventBus, all on the IO
 * dispatcher.
 */
package app.viewmodel

import app.event.PlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

internal suspend fun PlaylistListEditViewModel.removeItemsCoroutine(playlistIds: List<Long>) {
    withContext(Dispatchers.IO) {
        this@removeItemsCoroutine.playlistRepository.playlistDao.deleteByIds(playlistIds)
        // The !! throws if playlistList holds null, after the rows are already deleted.
        val currentPlaylists = this@removeItemsCoroutine.playlistList.value!!
        val result: MutableList<Playlist> = ArrayList<Playlist>()
        for (item in currentPlaylists) {
            // For example, ids [2, 5] keep playlists 1 and 3 out of [1, 2, 3].
            if (!playlistIds.contains(item.id)) {
                result.add(item)
            }
        }
        this@removeItemsCoroutine.playlistList.postValue(result.toList())
        EventBus.getDefault().post(PlaylistChangedEvent())
    }
}
