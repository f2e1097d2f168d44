/*
 * Renumbers playlists by their list position, writes them all back on the IO dispatcher, and then
 * records ascending weight as the sort in PlayConfig.bassOrder. The class is also a suspend
 * function of CoroutineScope, whose invoke just calls run.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.db.entity.Playlist
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateOrderCoroutine(
    private val viewModel: PlaylistListEditViewModel,
    private val playlists: List<Playlist>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The list order becomes each playlist's weightOrder, 0 first.
        var i = 0
        for (p in playlists) {
            p.weightOrder = i
            i++
        }
        // Only the database write moves to IO; the renumbering above runs on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            viewModel.playlistRepository.playlistDao.updateAll(playlists)
        }
        PlayConfig.bassOrder = OrderInfo(weight = SortOrder.ASC)
    }
}
