/*
 * Saves playlists with weightOrder set to their list position, so the third gets 2, then sets
 * PlayConfig.bassOrder to an ascending OrderInfo.
 */
package app.viewmodel

import app.datastore.PlayConfig
import app.sort.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaylistListEditViewModel.updateOrderSuspend(playlists: List<Playlist>) =
    withContext(Dispatchers.IO) {
        playlists.forEachIndexed { index, playList ->
            playList.weightOrder = index
        }
        repository.updatePlaylists(playlists)
        PlayConfig.bassOrder = OrderInfo(sortOrder = SortOrder.ASC)
    }
