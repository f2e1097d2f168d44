package app.viewmodel

import app.data.repo.DaoProvider
import app.util.LogUtils

suspend fun PlaylistListEditViewModel.loadData() {
    val playlists = playlistRepository.getAll()!!
    for (playlist in playlists) {
        // Runs one count query per playlist. musicCount is the number of folder rows linked to
        // that playlist.
        val folders = DaoProvider.getFolderDao().countByPlaylist(playlist.id)
        playlist.musicCount = folders
    }
    LogUtils.logInfo("playlists", playlists)
    playlistList.value = playlists
}
