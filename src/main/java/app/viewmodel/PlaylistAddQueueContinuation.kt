/*
 * Builds a play queue from the music list repository. It reads the list, trims it to at most 100
 * tracks while holding the repository's musicLock, and hands their ids to the playlist view model.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.sync.withLock

class PlaylistAddQueueContinuation(
    private val viewModel: PlaylistViewModel,
    private val activity: FragmentActivity
) {
    suspend fun addPlayQueueFromAdd() {
        var musicList: List<Music> = RepositoryProvider.getMusicListRepository().getMusics()
        lateinit var musicIdList: List<Long>
        RepositoryProvider.getMusicListRepository().musicLock.withLock {
            // Only the first 100 songs are queued
            var maxSize = minOf(musicList.size, 100)
            // minOf keeps subList in range. For example, 40 tracks give subList(0, 40) and 250
            // tracks give subList(0, 100).
            musicList = musicList.subList(0, maxSize)
            musicIdList = musicList.map { it.id }
        }
        // This is called after the lock is released. An empty list yields an empty id list.
        viewModel.addToPlayQueue(activity, musicIdList)
    }
}
