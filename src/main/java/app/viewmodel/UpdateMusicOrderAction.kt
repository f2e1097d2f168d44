/*
 * Stores a new track order for one playlist. Each stored row's weightOrder is set from its index
 * in musicOrder, and the rows are sorted by it. The sorted rows are posted to the view model and
 * written back, then a MusicPlaylistChangedEvent goes out.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlaylistMusic
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.event.MusicPlaylistChangedEvent
import org.greenrobot.eventbus.EventBus

class UpdateMusicOrderAction(
    private val viewModel: PlaylistMusicViewModel,
    private val musicOrder: List<Long>,
    private val playlistId: Long,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        var order = 0
        // The playlist's rows as stored (this screen's playlistMusics is never loaded).
        val playlistMusics = withContext(Dispatchers.IO) { viewModel.repository.getPlaylistTracks(playlistId) }.toMutableList()
        // The order counter advances even for ids with no row, and rows missing from musicOrder
        // keep their old weight: with musicOrder [7, 3, 9] and rows for 3 and 9, those rows get 1
        // and 2.
        for (musicId in musicOrder) {
            playlistMusics.firstOrNull { it.musicId == musicId }
                ?.let { it.weightOrder = order }

            order++
        }

        Collections.sort(playlistMusics, MusicOrderComparator())
        viewModel.playlistMusics.postValue(playlistMusics)

        // rewrite the rows inside a database transaction
        withContext(Dispatchers.IO) {
            viewModel.repository.playlistDao.updateAll(playlistMusics)
        }
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }

    class MusicOrderComparator : Comparator<PlaylistMusic?> {

        /**
         * A null on either side compares as equal.
         */
        override fun compare(o1: PlaylistMusic?, o2: PlaylistMusic?): Int {
            return if (o1 != null && o2 != null) {
                o1.weightOrder - o2.weightOrder
            } else 0
        }
    }
}
