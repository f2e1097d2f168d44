package app.viewmodel

import app.data.repo.DaoProvider

/**
 * Rebuilds the music list from the playlist's folder rows as read from the database.
 */
suspend fun GroupDetailNormalModel.reloadPlaylist(playlistId: Long) {
    val folderDao = DaoProvider.getFolderDao()
    val playlistFolders = folderDao.getByPlaylist(playlistId)
    loadPlaylistMusics(playlistFolders)
}
