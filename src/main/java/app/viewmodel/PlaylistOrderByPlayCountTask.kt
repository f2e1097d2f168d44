/*
 * Sorts a playlist list in place by playCount while holding the view model's mutex, posts a copy
 * to its LiveData, then makes count the only set key in the bassOrder settings.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.sync.withLock
import java.util.Collections

// Order PlayList By Play Count Task
internal class PlaylistOrderByPlayCountTask(
    private val viewModel: PlaylistViewModel,
    private val sortOrder: SortOrder,
    private val playlists: List<Playlist>
) {
    suspend fun run() {
        viewModel.mutex.withLock {
            when (sortOrder) {
                // If either side is null the pair compares as 0; play counts 7 and 2 give 5 here,
                // so 2 comes first.
                SortOrder.ASC -> Collections.sort(playlists) { p1, p2 ->
                    p1?.let { e1 ->
                        p2?.let { e2 ->
                            e1.playCount - e2.playCount
                        }
                    } ?: 0
                }
                SortOrder.DESC -> Collections.sort(playlists) { p1, p2 ->
                    p1?.let { e1 ->
                        p2?.let { e2 ->
                            e2.playCount - e1.playCount
                        }
                    } ?: 0
                }
                else -> {}
            }
            // This is posted inside the lock, so no other holder of the mutex can reorder
            // playlists before the copy is taken.
            viewModel.playlists.postValue(playlists.toMutableList())
        }
        PlayConfig.bassOrder.name = SortOrder.NOT_SET
        PlayConfig.bassOrder.time = SortOrder.NOT_SET
        PlayConfig.bassOrder.count = sortOrder
        PlayConfig.bassOrder.songCount = SortOrder.NOT_SET
    }
}
