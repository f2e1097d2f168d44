/*
 * Sorts the given artist list in place by count while holding the view model's mutex, posts a copy
 * to the artist LiveData, then records count as the only active key in the last-order settings.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import app.music.repository.ArtistItem
import kotlinx.coroutines.sync.withLock
import java.util.Collections

internal class ArtistOrderByCountTask(
    private val viewModel: ArtistViewModel,
    private val artists: List<ArtistItem>,
    private val sortOrder: SortOrder) {
    suspend fun run() {
        viewModel.mutex.withLock {
            when (sortOrder) {
                // If either side is null the pair compares as 0; counts 3 and 5 give -2, so 3
                // comes first.
                SortOrder.ASC -> Collections.sort(artists) { m1, m2 ->
                    m1?.let { e1 ->
                        m2?.let { e2 ->
                            e1.count - e2.count
                        }
                    } ?: 0
                }
                SortOrder.DESC -> Collections.sort(artists) { m1, m2 ->
                    m1?.let { e1 ->
                        m2?.let { e2 ->
                            e2.count - e1.count
                        }
                    } ?: 0
                }
                else -> {}
            }
        }
        viewModel.artistAlbums.postValue(artists.toMutableList())
        // Count is stored even for an order that matched neither branch and left the list
        // unsorted.
        PlayConfig.lastOrder.artist = SortOrder.NOT_SET
        PlayConfig.lastOrder.count = sortOrder
    }
}
