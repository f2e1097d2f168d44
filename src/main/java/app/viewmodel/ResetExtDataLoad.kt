/*
 * Clears the selection on every stored music, marks those in the given playlist as in the group,
 * then passes the list to sortByOrderInfo.
 */
package app.viewmodel

import app.music.repository.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun MusicSelectViewModel.resetExtData(id: Long) {

    withContext(Dispatchers.IO) {

        val musicIds = RepositoryProvider.getPlaylistTrackRepository().getPlaylist(id)

        val musicList = repository.getMusics()

        // The flags are written while holding musicLock.
        repository.musicLock.withLock {

            musicList.forEach { itx ->
                itx.isSelected = false
                itx.isInGroup = musicIds.contains(itx.id)
            }

        }

        sortByOrderInfo(musicList)

    }
}
