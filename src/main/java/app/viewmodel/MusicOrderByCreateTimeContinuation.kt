/*
 * Sorts music by creation time under the repository's music lock, posts a copy of the list to the
 * view model, then records time as the only active key in the current sort order. An order other
 * than ASC or DESC leaves the list unsorted, but it is still posted and stored.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.sync.withLock

internal class MusicOrderByCreateTimeContinuation(
    private val viewModel: MusicViewModel,
    private val items: MutableList<Music>,
    private val order: SortOrder,
) {
    suspend fun invoke() {
        viewModel.repository.musicLock.withLock {
            if (order == SortOrder.ASC) {
                items.sortWith { o1, o2 -> if (o1 != null && o2 != null) o1.createTime.compareTo(o2.createTime) else 0 }
            } else if (order == SortOrder.DESC) {
                items.sortWith { o1, o2 -> if (o1 != null && o2 != null) o2.createTime.compareTo(o1.createTime) else 0 }
            }
        }
        viewModel.musics.postValue(items.toMutableList())
        // Clearing name, album and artist leaves time as the single active sort field.
        PlayConfig.currentOrder.run {
            this.name = SortOrder.NOT_SET
            this.album = SortOrder.NOT_SET
            this.artist = SortOrder.NOT_SET
            this.time = order
        }
    }
}
