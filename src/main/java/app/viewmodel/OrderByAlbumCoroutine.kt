/*
 * Sorts a list of tracks in place by album pinyin, ignoring case, and posts a copy to the music
 * view model's LiveData. The repository's makeAlbumPinyin step runs before the sort, and the sort
 * itself runs under the repository's musicLock. Afterwards, PlayConfig.currentOrder records the
 * album order and resets the name, artist and time orders to NOT_SET.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import java.util.Collections
import kotlinx.coroutines.sync.withLock

class OrderByAlbumCoroutine(
    private val viewModel: MusicViewModel,
    private val musicList2: List<Music>,
    private val order: SortOrder
) {

    suspend fun run() {
        viewModel.repository.makeAlbumPinyin()

        viewModel.repository.musicLock.withLock {
            // An order other than ASC or DESC leaves the list as it is, but the list is still
            // posted and the order recorded below.
            if (order == SortOrder.ASC) {
                Collections.sort(musicList2, AlbumPinyinAscComparator())
            } else if (order == SortOrder.DESC) {
                Collections.sort(musicList2, AlbumPinyinDescComparator())
            }
        }

        viewModel.musics.postValue(musicList2.toList())
        PlayConfig.currentOrder.name = SortOrder.NOT_SET
        PlayConfig.currentOrder.album = order
        PlayConfig.currentOrder.artist = SortOrder.NOT_SET
        PlayConfig.currentOrder.time = SortOrder.NOT_SET
    }

    class AlbumPinyinAscComparator : Comparator<Music> {
        override fun compare(first: Music?, second: Music?): Int {
            // Case is ignored, so "abc" against "ABD" is negative and abc comes first. A null on
            // either side counts as equal.
            return if(first == null || second == null) 0
            else first.albumPinyin.compareTo(second.albumPinyin, true)
        }
    }

    class AlbumPinyinDescComparator : Comparator<Music> {
        override fun compare(first: Music?, second: Music?): Int {
            return if(first == null || second == null) 0
            else second.albumPinyin.compareTo(first.albumPinyin, true)
        }
    }
}
