package app.viewmodel

import com.music.player.data.SortOrder
import com.music.player.db.PlaylistListDeleteTask
import k2.c_2
import app.prefs.OrderInfo
import app.prefs.PlayConfig
import app.data.repo.Playlist
import app.data.repo.PlaylistDaoImpl

internal class UpdateOrderCoroutine(
    private val viewModel: PlaylistListEditViewModel,
    private val playlists: List<Playlist>
) {

    suspend fun run() {
        // weightOrder becomes the list position, 0, 1, 2 and so on, before saving.
        var i = 0
        for (p in playlists) {
            p.weightOrder = i
            i++
        }
        val dao = viewModel.playlistRepository.dao as PlaylistDaoImpl
        // store the new order inside a database transaction
        c_2.a(dao.database, true, PlaylistListDeleteTask(dao, playlists))
        // Sorting switches to ascending weight so the saved arrangement is what gets shown.
        PlayConfig.descendingSort = OrderInfo(weight = SortOrder.ASC)
    }
}
