package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import app.util.PinyinUtils
import app.music.repository.AlbumItem
import kotlinx.coroutines.sync.withLock

internal class AlbumOrderByNameContinuation(
    private val viewModel: AlbumViewModel,
    private val items: MutableList<AlbumItem>,
    private val order: SortOrder,
) {
    suspend fun invoke() {
        // Fill in missing pinyin for every album that lacks one
        for (item in items) {
            if (item.pinyin.isNullOrEmpty()) {
                item.pinyin = PinyinUtils.toPinyin(item.name)
                continue
            }
            continue
        }
        // Sorting holds sortMutex, so two sorts never reorder the same list at once.
        viewModel.sortMutex.withLock {
            if (order == SortOrder.ASC) {
                // Null items compare as equal, and a null pinyin sorts as an empty string. This
                // covers albums that still have no pinyin.
                items.sortWith { o1, o2 ->
                    if (o1 != null && o2 != null) (o1.pinyin ?: "").compareTo(o2.pinyin ?: "", ignoreCase = true) else 0
                }
            } else if (order == SortOrder.DESC) {
                items.sortWith { o1, o2 ->
                    if (o1 != null && o2 != null) (o2.pinyin ?: "").compareTo(o1.pinyin ?: "", ignoreCase = true) else 0
                }
            }
        }
        // With NOT_SET the list is posted in its current order.
        viewModel.albums.postValue(items.toMutableList())
        PlayConfig.pendingOrder.album = order
        // Choosing an album order clears the pending count order.
        PlayConfig.pendingOrder.count = SortOrder.NOT_SET
    }
}
