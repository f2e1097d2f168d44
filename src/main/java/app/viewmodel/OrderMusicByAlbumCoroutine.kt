/*
 * Sorts a group's song list by album pinyin in ascending or descending order and publishes the
 * result. It sorts on the Default dispatcher under the model's sortMutex. It then posts a copy of
 * the list and records the album order in the model's order info.
 */
package app.viewmodel

import com.music.player.data.SortOrder
import kotlinx.coroutines.Dispatchers
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections

class OrderMusicByAlbumCoroutine(private val model: GroupDetailNormalModel, private val musics: MutableList<Music>, private val order: SortOrder) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            // Album pinyin is prepared before sorting because both comparators read albumPinyin.
            model.repository.makeAlbumPinyin()
            // Holding sortMutex stops other sorts that take it from reordering the list at the
            // same time.
            model.sortMutex.withLock {
                // Null entries compare as equal
                if (order == SortOrder.ASC) {
                    // Case is ignored, so "abc" and "ABC" compare as equal, while "beta" sorts
                    // after "Alpha".
                    Collections.sort(musics) { o1: Music?, o2: Music? -> if (o1 != null && o2 != null) o1.albumPinyin.compareTo(o2.albumPinyin, ignoreCase = true) else 0 }
                } else if (order == SortOrder.DESC) {
                    Collections.sort(musics) { o1: Music?, o2: Music? -> if (o1 != null && o2 != null) o2.albumPinyin.compareTo(o1.albumPinyin, ignoreCase = true) else 0 }
                }
            }
            // A copy is posted, and an order other than ASC or DESC still posts the list unsorted.
            model.musicLiveData.postValue(musics.toList())
            model.resetOrderInfo()
            // Album order is set after resetOrderInfo, so it keeps this sort's order whatever the
            // reset changes.
            model.orderInfo.album = order
        }
    }
}
