package app.viewmodel

import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistViewModel.addPlaylistItemCoroutine2(
    playlistItem: Playlist
) = withContext(Dispatchers.IO) {
    // add data to the database
    val existSize = playlists.value?.size
    // The new playlist is ordered after the loaded ones: with 3 loaded, weightOrder becomes 3.
    // Nothing loaded leaves weightOrder unchanged.
    if (existSize != null) {
        val index: Int = existSize
        playlistItem.weightOrder = index
    }
    RepositoryProvider.getPlaylistRepository().playlistDao.insert(playlistItem)

    // get current playlist list from database, it's been changed
    val items: List<Playlist> = RepositoryProvider.getPlaylistRepository().allPlaylists
    // The new playlist, ordered last; an empty list posts null as the current playlist.
    val current: Playlist? = if (items.isNotEmpty()) items.last() else null
    currentPlaylist.postValue(current)
    items.forEach { // count the tracks of each playlist
        it.songCount = RepositoryProvider.getPlaylistTrackRepository().getTrackCount(it.id)
    }
    playlists.postValue(items)
}
