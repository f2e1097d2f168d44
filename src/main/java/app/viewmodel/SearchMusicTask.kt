/*
 * Filters the repository's tracks by the saved query on the IO dispatcher and posts the result to
 * the view model's sortedMusic.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class SearchMusicTask(
    private val savedLiveData: MusicSelectViewModel,
    private val savedQuery: String,
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            var music: List<Music> = savedLiveData.repository.getMusics()

            savedLiveData.repository.musicLock.withLock {
                // An empty query posts every track; otherwise a track is kept only when its name
                // contains the query, with case counted.
                if (savedQuery.isNotEmpty()) {
                    val result = music.filter { music -> music.name.contains(savedQuery) }
                    music = result.toMutableList()
                }
            }

            (savedLiveData.sortedMusic as MutableLiveData<List<Music>>).postValue(music)
        }
    }
}
