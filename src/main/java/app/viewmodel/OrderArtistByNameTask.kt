/*
 * Sorts a list of artist items by pinyin, ascending or descending, and publishes a copy to the
 * artist view model. Missing pinyin is computed first. The list is then sorted while the model's
 * mutex is held, so other code that takes that mutex never sees it half-sorted. Finally the chosen
 * order is saved in PlayConfig.lastOrder, and the count order is reset to NOT_SET.
 */
package app.viewmodel

import app.datastore.PlayConfig
import app.util.PinyinUtils
import app.music.repository.ArtistItem
import com.music.player.data.SortOrder
import java.util.Collections

class OrderArtistByNameTask(
    private val model: ArtistViewModel,
    private val artistAlbums: MutableList<ArtistItem>,
    private val sortOrder: SortOrder
) {
    class NameAscComparator : Comparator<ArtistItem?> {
        override fun compare(o1: ArtistItem?, o2: ArtistItem?): Int {
            // Null items compare equal to anything; otherwise the pinyin strings are compared
            // ignoring case.
            return if ((o1 == null || o2 == null)) 0 else o1.pinyin!!
                .compareTo(o2.pinyin!!, ignoreCase = true)
        }
    }

     class NameDescComparator : Comparator<ArtistItem?> {
        override fun compare(o1: ArtistItem?, o2: ArtistItem?): Int {
            return if ((o1 == null || o2 == null)) 0 else o2.pinyin!!
                .compareTo(o1.pinyin!!, ignoreCase = true)
        }
    }
    suspend fun orderByName() {
        // Pinyin is filled in for every artist that lacks one. Artists that already have one
        // keep whatever they hold.
        for (artistAlbum in artistAlbums) {
            if (artistAlbum.pinyin.isNullOrEmpty()) {
                artistAlbum.pinyin = PinyinUtils.toPinyin(artistAlbum.name)
            }else{
                // skip an artist that already has a pinyin
                continue
            }
        }
        model.mutex.lock()
        try {
            // Any other order leaves the list in its current order, but it is still published and
            // saved.
            if (sortOrder === SortOrder.ASC) {
                Collections.sort(artistAlbums, NameAscComparator())
            } else if (sortOrder === SortOrder.DESC) {
                Collections.sort(artistAlbums, NameDescComparator())
            }
        } finally {
            model.mutex.unlock()
        }
        model.artistAlbums.postValue(artistAlbums.toMutableList())
        PlayConfig.lastOrder.artist = (sortOrder)
        PlayConfig.lastOrder.count = (SortOrder.NOT_SET)
    }
}
