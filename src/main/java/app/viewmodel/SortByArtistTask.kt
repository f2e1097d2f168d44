/*
 * run fills the pinyin first because the comparators read artistPinyin, then sorts musics in place
 * under musicLock, posts a copy and rewrites currentOrder. With SortOrder.NOT_SET nothing is
 * sorted, yet the list is still posted and artist is set to NOT_SET.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import java.util.Collections
import kotlinx.coroutines.sync.withLock

/**
 * Sorts the library by artist (pinyin, ignoring case), posts it, and records artist as the only
 * active order.
 */
internal class SortByArtistTask(
    private val viewModel: MusicViewModel,
    private val musics: List<Music>,
    private val sortOrder: SortOrder
) {
    suspend fun run() {
        viewModel.repository.makeArtistPinyin()
        viewModel.repository.musicLock.withLock {
            if (sortOrder == SortOrder.ASC) {
                // musics must allow set, since an unmodifiable list makes Collections.sort throw.
                Collections.sort(musics) { m1, m2 -> if (m1 != null && m2 != null) m1.artistPinyin.compareTo(m2.artistPinyin, true) else 0 }
            } else if (sortOrder == SortOrder.DESC) {
                Collections.sort(musics) { m1, m2 -> if (m1 != null && m2 != null) m2.artistPinyin.compareTo(m1.artistPinyin, true) else 0 }
            }
        }
        // toMutableList posts a fresh list, so a later in-place sort of musics does not change the
        // posted value.
        viewModel.musics.postValue(musics.toMutableList())
        PlayConfig.currentOrder.name = SortOrder.NOT_SET
        PlayConfig.currentOrder.album = SortOrder.NOT_SET
        PlayConfig.currentOrder.artist = sortOrder
        PlayConfig.currentOrder.time = SortOrder.NOT_SET
    }
}
