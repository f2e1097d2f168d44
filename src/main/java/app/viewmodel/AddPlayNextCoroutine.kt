/*
 * Takes up to the first 100 songs from the repository's music list and passes their ids to the
 * playlist view model to queue them to play next.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.music.repository.RepositoryProvider
import kotlinx.coroutines.sync.withLock
import kotlin.math.min

class AddPlayNextCoroutine(private val viewModel: PlaylistViewModel, private val activity: FragmentActivity) {
    suspend fun run() {
        val repo = RepositoryProvider.getRepository()
        val allMusicList = repo.getMusics()
        // At most the first 100 songs are added
        val selectedMusicIds = RepositoryProvider.getRepository().musicLock.withLock { allMusicList.subList(0, min(allMusicList.size, 100)).map { it.id } }
        viewModel.addPlayNext(activity, selectedMusicIds)
    }
}
