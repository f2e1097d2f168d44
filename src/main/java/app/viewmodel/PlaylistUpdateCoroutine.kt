package app.viewmodel

import app.data.repo.DaoProvider
import app.util.LogUtils
import kotlinx.coroutines.coroutineScope

internal suspend fun PlaylistListEditViewModel.updatePlaylists() = coroutineScope {
    val playlistList = playlistRepository.getAll()
    playlistList.forEach { item ->
        item.musicCount = DaoProvider.folderDao.countByPlaylist(item.id)
    }
    // Every playlist's count is filled in before the list is published, so observers never see
    // partial counts.
    LogUtils.logInfo("playlists", playlistList)
    this@updatePlaylists.playlistList.l(playlistList)
}
