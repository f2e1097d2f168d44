/*
 * Fills in artist pinyin in the repository, then sorts the given music list in place by
 * artistPinyin, ignoring case, under the repository mutex. A copy of the result is posted to the
 * musics live data, and PlayConfig's current order is updated to match.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import app.datastore.PlayConfig
import kotlinx.coroutines.sync.withLock
import model.SortOrder
import java.util.Comparator

class ArtistOrderCoroutine(
    private val viewModel: MusicViewModel2,
    private val musicList: MutableList<Music>,
    private val sortOrder: SortOrder
) {
    suspend fun run() {
        // This runs first because both comparators read artistPinyin, and it is called before the
        // lock is taken.
        viewModel.musicRepository.makeArtistPinyin()

        viewModel.musicRepository.mutex.withLock {
            if (sortOrder == SortOrder.ASC) {
                // Any order other than ASC or DESC leaves the list unsorted, but it is still
                // posted and stored.
                musicList.sortWith(AscendingArtistPinyinComparator())
            } else if (sortOrder == SortOrder.DESC) {
                musicList.sortWith(DescendingArtistPinyinComparator())
            }
        }

        viewModel.musics.postValue(musicList.toList())

        // Name, album and time are cleared to NOT_SET, so artist is the only key here that holds
        // the chosen order.
        PlayConfig.currentOrder.name = SortOrder.NOT_SET
        PlayConfig.currentOrder.album = SortOrder.NOT_SET
        PlayConfig.currentOrder.artist = sortOrder
        PlayConfig.currentOrder.time = SortOrder.NOT_SET
    }
    

    internal class AscendingArtistPinyinComparator : Comparator<Music> {
        override fun compare(o1: Music?, o2: Music?): Int {
            if (o1 != null && o2 != null) {
                return o1.artistPinyin.compareTo(o2.artistPinyin, ignoreCase = true)
            }
            return 0
        }
    }

    internal class DescendingArtistPinyinComparator : Comparator<Music> {
        override fun compare(o1: Music?, o2: Music?): Int {
            if (o1 != null && o2 != null) {
                return o2.artistPinyin.compareTo(o1.artistPinyin, ignoreCase = true)
            }
            return 0
        }
    }


}
