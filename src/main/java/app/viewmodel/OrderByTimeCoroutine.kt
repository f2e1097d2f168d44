/*
 * Sorts a playlist list by add time while holding the view model's mutex, posts a copy to the
 * playlists LiveData, and then records time as the active sort key and clears the other keys.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.sync.withLock

suspend fun PlaylistViewModel.orderByTimeCoroutine(
    orderType: SortOrder, playlist: MutableList<Playlist>
) {
    val mutex = mutex
    mutex.withLock {
        if (orderType == SortOrder.ASC) {
            playlist.sortWith { playlist1: Playlist?, playlist2: Playlist? ->
                if (playlist1 != null && playlist2 != null) playlist1.addTime.compareTo(playlist2.addTime) else 0
            }
        } else if (orderType == SortOrder.DESC) {
            playlist.sortWith { playlist1: Playlist?, playlist2: Playlist? ->
                if (playlist1 != null && playlist2 != null) playlist2.addTime.compareTo(playlist1.addTime) else 0
            }
        }
        // Posting a copy means later in-place sorts do not change what observers hold; an order
        // other than ASC or DESC posts the list in its current order.
        playlists.postValue(playlist.toList())
    }

    // 记录本次排序信息
    PlayConfig.bassOrder.name = SortOrder.NOT_SET
    PlayConfig.bassOrder.time = orderType
    PlayConfig.bassOrder.count = SortOrder.NOT_SET
    PlayConfig.bassOrder.songCount = SortOrder.NOT_SET
}
