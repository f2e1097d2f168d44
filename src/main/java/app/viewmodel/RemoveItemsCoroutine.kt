package app.viewmodel

import app.prefs.MusicPlaylistChangedEvent
import org.greenrobot.eventbus.EventBus

class RemoveItemsCoroutine(
    private val viewModel: PlaylistListEditViewModel, private val checked: List<Long>
) {
    suspend fun run() {
        // Rows are deleted first, then the visible list drops every item whose id is in checked.
        // setValue requires the main thread.
        viewModel.playlistRepository.deleteByIds(checked)
        val list = viewModel.playlistList.value!!
        val items = list.filter { item ->
            !checked.contains(item.id)
        }
        viewModel.playlistList.value = items.toMutableList()
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
