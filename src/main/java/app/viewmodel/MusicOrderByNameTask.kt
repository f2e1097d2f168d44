/*
 * Sorts a music list in place by its namePinyin field, ignoring case, while holding the
 * repository's musicLock, then posts a copy and makes name the only set key in the current order
 * settings.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.sync.withLock
import java.util.Collections

// Sort Music List By Name Task
internal class MusicOrderByNameTask(
    private val viewModel: MusicViewModel,
    private val musics: List<Music>,
    private val sortOrder: SortOrder
) {
    suspend fun run() {
        // This call finishes before the lock is taken, so the sort reads namePinyin only after it
        // returns.
        viewModel.repository.makeNamePinyin()
        viewModel.repository.musicLock.withLock {
            when (sortOrder) {
                // Because case is ignored, "b" against "A" compares positive and "A" sorts first;
                // a null on either side counts as equal.
                SortOrder.ASC -> Collections.sort(musics) { m1, m2 ->
                    m1?.let { e1 ->
                        m2?.let { e2 ->
                            e1.namePinyin.compareTo(e2.namePinyin, true)
                        }
                    } ?: 0
                }
                SortOrder.DESC -> Collections.sort(musics) { m1, m2 ->
                    m1?.let { e1 ->
                        m2?.let { e2 ->
                            e2.namePinyin.compareTo(e1.namePinyin, true)
                        }
                    } ?: 0
                }
                else -> {}
            }
        }
        viewModel.musics.postValue(musics.toMutableList())
        PlayConfig.currentOrder.name = sortOrder
        PlayConfig.currentOrder.album = SortOrder.NOT_SET
        PlayConfig.currentOrder.artist = SortOrder.NOT_SET
        PlayConfig.currentOrder.time = SortOrder.NOT_SET
    }
}
