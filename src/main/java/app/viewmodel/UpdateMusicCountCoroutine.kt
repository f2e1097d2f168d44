/*
 * Refreshes musicCount on each playlist from the DAO's count of its entries, then publishes a
 * mutable copy of the list to viewModel.playlists.
 */
package app.viewmodel

import app.util.LogUtils
import app.data.repo.DaoProvider
import com.music.player.mvvm.model.db.entity.Playlist

class UpdateMusicCountCoroutine(
    private val viewModel: PlaylistViewModel,
    private val list: List<Playlist>
) {
    suspend fun run() {

        LogUtils.logInfo("playlistadd 2")
        for (playlist in list) {
            // Playlists with sortOrder 3 skip the query and keep their current musicCount.
            if (playlist.sortOrder == 3) {
                continue
            }
            val playlistMusicDao = DaoProvider.getFolderDao()
            val size = playlistMusicDao.countByPlaylist(playlist.id)
            playlist.musicCount = size
            LogUtils.logInfo("playlistadd 2", size)

        }
        viewModel.playlists.value = list.toMutableList()
    }
}
