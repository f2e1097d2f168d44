package app.viewmodel

import com.music.player.mvvm.model.db.entity.Playlist

/**
 * Copies the name and icon of the edited playlist onto matching loaded entries, republishes the
 * list, then saves the playlist.
 */
suspend fun PlaylistViewModel.updateItem(item: Playlist) {
    val items = playlists.value!!
    for (playlist in items) {
        if (playlist.id == item.id) {
            playlist.name = item.name
            playlist.iconUri = item.iconUri
        }
    }
    playlists.value = items
    repository.dao.update(item)
}
