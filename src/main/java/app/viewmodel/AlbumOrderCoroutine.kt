/*
 * Sorts album items in place by count, ascending or descending, while holding the view model's
 * sort mutex. It then posts a copy to the albums live data and stores the order in PlayConfig's
 * pending order, with album reset to NOT_SET.
 */
package app.viewmodel

import app.datastore.PlayConfig
import kotlinx.coroutines.sync.withLock
import com.music.player.data.SortOrder
import app.music.repository.AlbumItem
import app.media.DebugLog
import java.util.Comparator

class AlbumOrderCoroutine(
    private val viewModel: AlbumViewModel,
    private val albums: MutableList<AlbumItem>,
    private val sortOrder: SortOrder
) {
    suspend fun run() {
        viewModel.sortMutex.withLock {
            // Any other order leaves the list as it is, but the list is still posted and stored.
            if (sortOrder == SortOrder.ASC) {
                albums.sortWith(AscendingCountComparator())
            } else if (sortOrder == SortOrder.DESC) {
                albums.sortWith(DescendingCountComparator())
            }
        }

        DebugLog.logDebug("order_ 111", albums)

        viewModel.albums.postValue(albums.toList())

        PlayConfig.pendingOrder.album = SortOrder.NOT_SET
        PlayConfig.pendingOrder.count = sortOrder
    }


    internal class AscendingCountComparator : Comparator<AlbumItem> {
        override fun compare(o1: AlbumItem?, o2: AlbumItem?): Int {
            if (o1 != null && o2 != null) {
                // Count 3 against 7 gives -4, so the album with 3 sorts first; a null item
                // compares equal to anything.
                return o1.count - o2.count
            }
            return 0
        }
    }

    internal class DescendingCountComparator : Comparator<AlbumItem> {
        override fun compare(o1: AlbumItem?, o2: AlbumItem?): Int {
            if (o1 != null && o2 != null) {
                return o2.count - o1.count
            }
            return 0
        }
    }


}
