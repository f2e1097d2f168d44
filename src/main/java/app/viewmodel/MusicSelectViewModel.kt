/*
 * Sorts a caller's song list by creation time, name, artist or album inside a launched block and
 * posts a copy to sortedMusic. Each sort records its direction in PlayConfig.currentOrder and
 * resets the other three fields to NOT_SET. sortByOrderInfo reads that stored state back and
 * replays the first field that is set, so a later call repeats the last chosen sort. Name, artist
 * and album sorts first ask the repository to build pinyin values, which their comparators then
 * compare with case ignored.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import analytics.AdRevenueTracker
import app.media.AppContextHolder
import app.datastore.PlayConfig
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.launch
import com.music.player.mvvm.model.db.entity.Music
import java.util.Collections
import java.util.Comparator
import com.music.player.data.SortOrder

class MusicSelectViewModel : NormalViewModel() {
    val repository = RepositoryProvider.getMusicListRepository()
    /**
     * postValue lets the background block publish the result. The posted copy does not change when
     * a later sort reorders the caller's list.
     */
    val sortedMusic: MutableLiveData<List<Music>?> = MutableLiveData()

    /**
     * Only ASC or DESC sorts the list. Any other value, such as NOT_SET, still posts the list
     * unchanged and stores that value as the time order, which leaves all four fields NOT_SET.
     */
    fun orderByCreateTime(
        musics: List<Music>,
        isAsc: SortOrder
    ) {
        launch(block = {
            if (isAsc == SortOrder.ASC) {
                // Collections.sort reorders the caller's list in place, so the list passed in must
                // be mutable at runtime despite its read-only type.
                Collections.sort(musics, CreateTimeAscComparator())
            } else if (isAsc == SortOrder.DESC) {
                Collections.sort(musics, CreateTimeDescComparator())
            }
            sortedMusic.postValue(musics.toList())
            PlayConfig.currentOrder.name = SortOrder.NOT_SET
            PlayConfig.currentOrder.album = SortOrder.NOT_SET
            PlayConfig.currentOrder.artist = SortOrder.NOT_SET
            PlayConfig.currentOrder.time = isAsc
        })
    }

    fun orderByName(
        musics: List<Music>,
        isAsc: SortOrder
    ) {
        // Pinyin is prepared before sorting because the name comparators read namePinyin.
        launch(block = {
            repository.makeNamePinyin()
            if (isAsc == SortOrder.ASC) {
                Collections.sort(musics, NameAscComparator())
            } else if (isAsc == SortOrder.DESC) {
                Collections.sort(musics, NameDescComparator())
            }
            sortedMusic.postValue(musics.toList())
            PlayConfig.currentOrder.name = isAsc
            PlayConfig.currentOrder.album = SortOrder.NOT_SET
            PlayConfig.currentOrder.artist = SortOrder.NOT_SET
            PlayConfig.currentOrder.time = SortOrder.NOT_SET
        })
    }

    fun orderByArtist(
        musics: List<Music>,
        isAsc: SortOrder
    ) {
        // Artist pinyin is built first because the artist comparators compare artistPinyin.
        launch(block = {
            repository.makeArtistPinyin()
            if (isAsc == SortOrder.ASC) {
                Collections.sort(musics, ArtistAscComparator())
            } else if (isAsc == SortOrder.DESC) {
                Collections.sort(musics, ArtistDescComparator())
            }
            sortedMusic.postValue(musics.toList())
            PlayConfig.currentOrder.name = SortOrder.NOT_SET
            PlayConfig.currentOrder.album = SortOrder.NOT_SET
            PlayConfig.currentOrder.artist = isAsc
            PlayConfig.currentOrder.time = SortOrder.NOT_SET
        })
    }

    fun orderByAlbum(
        musics: List<Music>,
        isAsc: SortOrder
    ) {
        // Album pinyin is built first because the album comparators compare albumPinyin.
        launch(block = {
            repository.makeAlbumPinyin()
            if (isAsc == SortOrder.ASC) {
                Collections.sort(musics, AlbumAscComparator())
            } else if (isAsc == SortOrder.DESC) {
                Collections.sort(musics, AlbumDescComparator())
            }
            sortedMusic.postValue(musics.toList())
            PlayConfig.currentOrder.name = SortOrder.NOT_SET
            PlayConfig.currentOrder.album = isAsc
            PlayConfig.currentOrder.artist = SortOrder.NOT_SET
            PlayConfig.currentOrder.time = SortOrder.NOT_SET
        })
    }

    // Re-sorts by the first order field that is currently set
    fun sortByOrderInfo(all: List<Music>) {
        // The priority order is name, then artist, album and time. After any order method runs,
        // only one field is set. When none is set, nothing is logged, sorted or posted.
        if (PlayConfig.currentOrder.name != SortOrder.NOT_SET) {
            // Each branch logs an analytics event with the same string as both arguments before it
            // delegates.
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择歌名", "乐库排序选择歌名")
            orderByName(all, PlayConfig.currentOrder.name)
        } else if (PlayConfig.currentOrder.artist != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择艺人", "乐库排序选择艺人")
            orderByArtist(all, PlayConfig.currentOrder.artist)
        } else if (PlayConfig.currentOrder.album != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择专辑", "乐库排序选择专辑")
            orderByAlbum(all, PlayConfig.currentOrder.album)
        } else if (PlayConfig.currentOrder.time != SortOrder.NOT_SET) {
            AdRevenueTracker.getInstance(AppContextHolder.getAppContext()).logEvent("乐库排序选择添加时间", "乐库排序选择添加时间")
            orderByCreateTime(all, PlayConfig.currentOrder.time)
        }
    }

    /**
     * Orders by createTime, smallest first, for example 100, 200, 300. A null on either side
     * yields 0.
     */
    class CreateTimeAscComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music1.createTime.compareTo(music2.createTime)
            else 0
        }
    }

    /**
     * Swapping the operands instead of negating the result gives the largest createTime first, for
     * example 300, 200, 100.
     */
    class CreateTimeDescComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music2.createTime.compareTo(music1.createTime)
            else 0
        }
    }

    /**
     * Compares namePinyin with case ignored, so values differing only in case tie and keep their
     * input order, because Collections.sort is stable.
     */
    class NameAscComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music1.namePinyin.compareTo(
                music2.namePinyin, ignoreCase = true) else 0
        }
    }

    /**
     * Descending by namePinyin through swapped operands, with case ignored.
     */
    class NameDescComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music2.namePinyin.compareTo(
                music1.namePinyin, ignoreCase = true) else 0
        }
    }

    /**
     * Ascending by artistPinyin with case ignored. A null song yields 0.
     */
    class ArtistAscComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music1.artistPinyin.compareTo(
                music2.artistPinyin, ignoreCase = true) else 0
        }
    }

    /**
     * Descending by artistPinyin through swapped operands.
     */
    class ArtistDescComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music2.artistPinyin.compareTo(
                music1.artistPinyin, ignoreCase = true) else 0
        }
    }

    /**
     * Ascending by albumPinyin with case ignored. A null song yields 0.
     */
    class AlbumAscComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music1.albumPinyin.compareTo(
                music2.albumPinyin, ignoreCase = true) else 0
        }
    }

    /**
     * Descending by albumPinyin through swapped operands, with case ignored.
     */
    class AlbumDescComparator : Comparator<Music?> {
        override fun compare(music1: Music?, music2: Music?): Int {
            return if (music1 != null && music2 != null) music2.albumPinyin.compareTo(
                music1.albumPinyin, ignoreCase = true) else 0
        }
    }
}
