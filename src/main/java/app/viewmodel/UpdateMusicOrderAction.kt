package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlaylistMusic
import app.data.repo.PlaylistMusicDaoImpl
import com.music.player.db.EntryListDeleteTask
import java.util.Collections
import k2.c_2

class UpdateMusicOrderAction(
    private val viewModel: PlaylistMusicViewModel,
    private val musicOrder: List<Long>
) {

    /**
     * Each listed music gets its index in musicOrder as weightOrder, e.g. [7, 3] sets 7 to 0 and 3
     * to 1; unknown IDs still use up an index.
     */
    suspend operator fun invoke() {
        var order = 0
        // Requires the LiveData to hold a mutable list; a null value throws here.
        val playlistMusics = viewModel.playlistMusicsLiveData.value!! as MutableList<PlaylistMusic>
        for (musicId in musicOrder) {
            // Only the first entry with this musicId is updated; others keep their old
            // weightOrder.
            playlistMusics.firstOrNull { it.musicId == musicId }
                ?.let { it.weightOrder = order }

            order++
        }

        // Collections.sort is stable, so entries with equal weightOrder keep their current order.
        Collections.sort(playlistMusics, MusicOrderComparator())
        viewModel.playlistMusicsLiveData.value = playlistMusics

        // rewrite the rows inside a database transaction
        val dao = viewModel.repository.dao as PlaylistMusicDaoImpl
        c_2.a(dao.db, true, EntryListDeleteTask(dao, playlistMusics))
    }

    class MusicOrderComparator : Comparator<PlaylistMusic?> {

        override fun compare(o1: PlaylistMusic?, o2: PlaylistMusic?): Int {
            return if (o1 != null && o2 != null) {
                o1.weightOrder - o2.weightOrder
            } else 0
        }
    }
}
