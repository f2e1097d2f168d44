/*
 * Sorts the given playlists in place by ascending weightOrder, with null entries comparing equal,
 * then posts a new list copy.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.sync.withLock
import java.util.Collections

suspend fun PlaylistViewModel.orderByWeight(list: List<Playlist>?) {
    mutex.withLock {
        // 按字段排序
        Collections.sort(list!!, Comparator<Playlist?> { p1, p2 ->
            if (p1 == null || p2 == null) 0 else p1.weightOrder - p2.weightOrder
        })
        playlists.postValue(list.toList())
    }
}
