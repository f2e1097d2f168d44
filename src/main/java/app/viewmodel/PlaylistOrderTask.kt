/*
 * Fills in missing pinyin names for a list of playlists, sorts the list by pinyin in the requested
 * direction and posts a copy to the view model's playlists LiveData, all while holding the view
 * model's mutex. Afterwards it records the chosen order in PlayConfig.bassOrder as the name order
 * and resets the time, count and songCount fields to NOT_SET.
 */
package app.viewmodel

import app.datastore.PlayConfig
import app.util.PinyinUtils
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.sync.withLock
import java.util.Collections

class PlaylistOrderTask(

    private val viewModel: PlaylistViewModel,

    private val sortOrder: SortOrder,

    private val playlists: MutableList<Playlist>

) {

    suspend fun run() {

        // The lock stops the pinyin fill, the in-place sort and the post from interleaving with
        // other work that holds the same mutex.
        viewModel.mutex.withLock {

            // Pinyin is filled in for every playlist that does not already have one
            for (playlist in playlists) {

                if (playlist.namePinyin.isNullOrEmpty()) {

                    playlist.namePinyin = PinyinUtils.toPinyin(playlist.name)

                } else {

                    continue

                }

            }

            // Any order other than ASC or DESC leaves the list in its current order, but a copy is
            // still posted.
            when (sortOrder) {

                SortOrder.ASC -> {

                    val comparator = AscPinyinComparator

                    Collections.sort(playlists, comparator)

                }

                SortOrder.DESC -> {

                    val comparator = DescPinyinComparator

                    Collections.sort(playlists, comparator)

                }

                else -> {}

            }

            // Posting a fresh ArrayList keeps observers from sharing the mutable list that this
            // task sorts in place.
            val playlistList = ArrayList(playlists)

            viewModel.playlists.postValue(playlistList)

        }

        PlayConfig.bassOrder.name = sortOrder

        PlayConfig.bassOrder.time = SortOrder.NOT_SET

        PlayConfig.bassOrder.count = SortOrder.NOT_SET

        PlayConfig.bassOrder.songCount = SortOrder.NOT_SET

    }

    /**
     * Compares pinyin ignoring case, so "abc" sorts before "ABD"; a null element compares equal to
     * anything. DescPinyinComparator swaps the operands to reverse this order.
     */
    private object AscPinyinComparator : Comparator<Playlist?> {

        override fun compare(playlist1: Playlist?, playlist2: Playlist?): Int {

            if (playlist1 == null || playlist2 == null)

                return 0

            return playlist1.namePinyin.compareTo(playlist2.namePinyin, true)

        }

    }

    private object DescPinyinComparator : Comparator<Playlist?> {

        override fun compare(playlist1: Playlist?, playlist2: Playlist?): Int {

            if (playlist1 == null || playlist2 == null)

                return 0

            return playlist2.namePinyin.compareTo(playlist1.namePinyin, true)

        }

    }

}
