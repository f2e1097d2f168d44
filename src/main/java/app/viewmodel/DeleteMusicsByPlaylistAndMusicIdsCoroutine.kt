/*
 * Removes chosen songs from one playlist on the IO dispatcher by filtering the loaded track list
 * by musicId, then deletes the matching rows and posts a PlaylistChangedEvent.
 */
package app.viewmodel

import app.event.PlaylistChangedEvent
import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DeleteMusicsByPlaylistAndMusicIdsCoroutine(
    private val vm: PlaylistMusicViewModel,
    private val playlistId: Long,
    private val musicIds: List<Long>
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val queryList = vm.repository.queryPlaylistTracks(playlistId)
            val delList = mutableListOf<PlaylistMusic>()
            for (track in queryList) {
                if (musicIds.contains(track.musicId)) {
                    delList.add(track)
                }
            }
            queryList.removeAll(delList)
            // postValue is needed because this runs off the main thread, and the trimmed list
            // reaches observers before the database delete runs.
            vm.playlistMusics.postValue(queryList)
            vm.repository.dao.delById(playlistId, musicIds)
            EventBus.getDefault().post(PlaylistChangedEvent())
        }
    }
}
