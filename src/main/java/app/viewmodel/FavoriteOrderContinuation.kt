/*
 * Sorts the given music list in place by when each track was added to favorites, holding the view
 * model's sortMutex while sorting. It then publishes a copy of the list to the group detail view
 * model's live data.
 */
package app.viewmodel

import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections

class FavoriteOrderContinuation(
    private val viewModel: GroupDetailNormalModel,
    val musics: List<Music>,
    private val order: SortOrder,
) {
    suspend fun orderMusicByFavoriteAddTime() {
        withContext(Dispatchers.Default) {
            viewModel.sortMutex.withLock {
                when (order) {
                    // ASC puts the earliest favoriteAddTime first. Any pair that includes a null
                    // compares as equal.
                    SortOrder.ASC -> Collections.sort(
                        musics
                    ) { o1, o2 -> if (o1 != null && o2 != null) o1.favoriteAddTime.compareTo(o2.favoriteAddTime) else 0 }
                    SortOrder.DESC -> Collections.sort(
                        musics
                    ) { o1, o2 -> if (o1 != null && o2 != null) o2.favoriteAddTime.compareTo(o1.favoriteAddTime) else 0 }
                    else -> {
                    }
                }
            }
            // This runs after the lock is released and for every order, including orders that skip
            // sorting. toList posts a snapshot, so later in-place sorts don't change what
            // observers already hold.
            viewModel.musicLiveData.postValue(musics.toList())
        }
    }
}
