/*
 * Posts a lyric path to the play queue live data, sets the same path on the music entity and saves
 * that entity through the music repository.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import repository.IMusicRepository
import app.music.repository.RepositoryProvider

class ReadLyricCoroutine(
    private val viewModel: PlayQueueViewModel,
    private val lyricPath: String,
    private val music: Music
) {
    suspend fun run() {
        viewModel.lyricPath.postValue(lyricPath)
        val repository: IMusicRepository = RepositoryProvider.musicRepository
        music.lyricPath = lyricPath
        repository.updateMusic(music)
    }
}
