/*
 * Sorts the folder list shared with FolderViewModel by each folder's count, while holding the view
 * model's mutex. Any order other than ASC or DESC leaves the list as it is. It then posts a copy
 * to folderList and records the count order in PlayConfig.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import app.music.repository.FolderItem
import kotlinx.coroutines.sync.withLock
import java.util.Collections

class FolderOrderByCountJob(
    private val viewModel: FolderViewModel,
    private val folders: MutableList<FolderItem>,
    private val order: SortOrder
) {

     suspend fun orderByCount() {
        val folderLock = viewModel.mutex
        // The lock keeps other jobs that take this mutex from changing the list during the
        // in-place sort.
        folderLock.withLock {
            if (order == SortOrder.ASC) {
                Collections.sort(folders) { o1: FolderItem?, o2: FolderItem? ->
                    if (o1 == null || o2 == null) return@sort 0
                    o1.count - o2.count
                }
            } else if (order == SortOrder.DESC) {
                Collections.sort(folders) { o1: FolderItem?, o2: FolderItem? ->
                    if (o1 == null || o2 == null) return@sort 0
                    o2.count - o1.count
                }
            }
        }
        // A copy is posted, so observers never hold the list that later jobs sort in place.
        viewModel.folderList.postValue(folders.toMutableList())
        // Setting name to NOT_SET leaves count as the only active sort key in the saved order.
        PlayConfig.albumOrder.name = SortOrder.NOT_SET
        PlayConfig.albumOrder.count = order
    }
}
