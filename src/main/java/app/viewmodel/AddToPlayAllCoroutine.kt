/*
 * Fetches every song from the music repository, then under the repository mutex keeps the ids of
 * at most the first 100 and asks the playlist view model to play them.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.sync.withLock
import app.music.repository.RepositoryProvider

class AddToPlayAllCoroutine(
    private val viewModel: PlaylistViewModel,
    private val activity: FragmentActivity
) {
    suspend fun run() {
        val musics = RepositoryProvider.musicRepository.getMusics()
        val ids = RepositoryProvider.musicRepository.mutex.withLock {
            // Only the first 100 songs are handed on
            val count = minOf(musics.size, 100)
            musics.subList(0, count).map(Music::id)
        }
        viewModel.playMusicIds(activity, ids)
    }
}
