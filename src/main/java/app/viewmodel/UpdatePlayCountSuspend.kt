package app.viewmodel

import app.data.repo.DaoProvider

/**
 * Sums each playlist's song play counts into its position field, then posts the list.
 */
suspend fun PlaylistViewModel.updatePlayCount() {
    val folderDao = DaoProvider.getFolderDao()
    val searchDao = DaoProvider.getSearchDao()
    val playlists = playlists.value!!
    for (playlist in playlists) {
        val ids = folderDao.getMusicIds(playlist.id)
        // Empty playlists skip the query, and a null sum counts as 0.
        val playCount = if (ids.isNotEmpty()) {
            searchDao.sumPlayCountByMusicIds(ids) ?: 0
        } else {
            0
        }
        playlist.position = playCount
    }
    this.playlists.postValue(playlists)
}
