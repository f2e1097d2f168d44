package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlaylistMusic
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateMusicOrderAction(
    private val viewModel: PlaylistMusicViewModel,
    private val musicOrder: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Each listed music gets its index in musicOrder as weightOrder, e.g. [7, 3] sets 7 to 0 and 3
     * to 1; unknown IDs still use up an index.
     */
    suspend operator fun invoke() {
        var order = 0
        // A null value throws here.
        val playlistMusics = viewModel.playlistMusics.value!!.toMutableList()
        for (musicId in musicOrder) {
            // Only the first entry with this musicId is updated; others keep their old
            // weightOrder.
            playlistMusics.firstOrNull { it.musicId == musicId }
                ?.let { it.weightOrder = order }

            order++
        }

        // Collections.sort is stable, so entries with equal weightOrder keep their current order.
        Collections.sort(playlistMusics, MusicOrderComparator())
        viewModel.playlistMusics.postValue(playlistMusics)

        // rewrite the rows inside a database transaction
        withContext(Dispatchers.IO) {
            viewModel.repository.playlistDao.updateAll(playlistMusics)
        }
    }

    class MusicOrderComparator : Comparator<PlaylistMusic?> {

        override fun compare(o1: PlaylistMusic?, o2: PlaylistMusic?): Int {
            return if (o1 != null && o2 != null) {
                o1.weightOrder - o2.weightOrder
            } else 0
        }
    }
}
