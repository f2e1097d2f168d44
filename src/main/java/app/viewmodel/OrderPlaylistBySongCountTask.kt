/*
 * Sorts playlists by song count in the requested direction and posts an immutable copy to the
 * playlist view model, doing both while the model's mutex is held. Afterwards PlayConfig.bassOrder
 * records song count as the active order and clears the name, time and count orders.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.data.SortOrder
import java.util.Collections

class OrderPlaylistBySongCountTask(
    private val model: PlaylistViewModel,
    private val sortOrder : SortOrder,
    private val playlists : MutableList<Playlist>
) {
     class SongCountAscComparator : Comparator<Playlist?> {
        override fun compare(o1: Playlist?, o2: Playlist?): Int {
            // The subtraction gives the sign: counts 3 and 7 return -4, so the playlist with 3
            // comes first.
            return if ((o1 == null || o2 == null)) 0 else o1.songCount - o2.songCount
        }
    }

     class SongCountDescComparator : Comparator<Playlist?> {
        override fun compare(o1: Playlist?, o2: Playlist?): Int {
            return if ((o1 == null || o2 == null)) 0 else o2.songCount - o1.songCount
        }
    }
    suspend fun orderBySongCount() {
        model.mutex.lock()
        try {
            if (sortOrder === SortOrder.ASC) {
                Collections.sort(playlists, SongCountAscComparator())
            } else if (sortOrder === SortOrder.DESC) {
                Collections.sort(playlists, SongCountDescComparator())
            }
            // Posting inside the lock means the copy always reflects the finished sort.
            model.playlists.postValue(playlists.toList())
        } finally {
            model.mutex.unlock()
        }
        PlayConfig.bassOrder.name = (SortOrder.NOT_SET)
        PlayConfig.bassOrder.time = (SortOrder.NOT_SET)
        PlayConfig.bassOrder.count = (SortOrder.NOT_SET)
        PlayConfig.bassOrder.songCount= (sortOrder)
    }
}
