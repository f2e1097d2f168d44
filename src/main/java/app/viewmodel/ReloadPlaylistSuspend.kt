/*
 * Loads the playlist's tracks and passes them to launchForMusics.
 */
package app.viewmodel

import app.music.repository.RepositoryProvider

suspend fun GroupDetailNormalModel.reloadPlaylist(playlistId: Long) {
    val folderDao = RepositoryProvider.playlistTrackRepository()
    val playlistFolders = folderDao.getPlaylistTracks(playlistId)
    launchForMusics(playlistFolders)
}
