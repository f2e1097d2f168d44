/*
 * Filters the repository's music by a keyword and hands the result to the view model's musicList.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CoroutineScope

class SearchMusicCoroutine(
    private val viewModel: MusicSelectViewModel,
    private val keyword: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result returns early and leaves musicList untouched.
        var musics = viewModel.repository.getMusics() ?: return
        // A null or empty keyword keeps the full list; otherwise the match is a case-sensitive
        // substring test on the name.
        if (!keyword.isNullOrEmpty()) {
            musics = musics.filter { it.name.contains(keyword) }
        }
        (viewModel.musicList as MutableLiveData<List<Music>>).l(musics)
    }
}
