/*
 * Sorts a folder list by name and publishes it to the view model. Items without a sort name first
 * get one from the pinyin of their name. The list is then sorted in place while holding the view
 * model's mutex, posted as a copy to folderList, and the chosen order is saved in the album order
 * setting with its count reset.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import app.music.repository.FolderItem
import app.util.PinyinUtils
import java.util.Collections
import kotlinx.coroutines.sync.withLock

internal class OrderByNameTask(
    private val viewModel: FolderViewModel,
    private val list: List<FolderItem>,
    private val order: SortOrder,
) {

    /**
     * Compares case-insensitively, so "abc" and "ABC" tie; a null on either side also counts as
     * equal.
     */
    private class NameAscComparator : Comparator<FolderItem> {
        override fun compare(lhs: FolderItem?, rhs: FolderItem?): Int {
            return if (lhs != null && rhs != null) {
                lhs.sortName.compareTo(rhs.sortName, ignoreCase = true)
            } else {
                0
            }
        }
    }

    private class NameDescComparator : Comparator<FolderItem> {
        override fun compare(lhs: FolderItem?, rhs: FolderItem?): Int {
            return if (lhs != null && rhs != null) {
                rhs.sortName.compareTo(lhs.sortName, ignoreCase = true)
            } else {
                0
            }
        }
    }

    suspend fun run() {
        // Fills sort names for every item that lacks one
        for (it in list) {
            if (it.sortName.isNullOrEmpty()) it.sortName = PinyinUtils.toPinyin(it.name) else continue
        }

        viewModel.mutex.withLock {
            // Any other order leaves the list as it was, yet it is still posted and saved below.
            when (order) {
                SortOrder.ASC -> Collections.sort(list, NameAscComparator())
                SortOrder.DESC -> Collections.sort(list, NameDescComparator())
                else -> {}
            }
        }

        viewModel.folderList.postValue(list.toList())

        PlayConfig.albumOrder.name = order
        PlayConfig.albumOrder.count = SortOrder.NOT_SET
    }


}
