/*
 * Deletes the checked playlist ids from the database on the IO dispatcher. It then mirrors the
 * deletion in memory by filtering those ids out of playlistList, and announces it with a
 * MusicPlaylistChangedEvent.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class RemoveItemsCoroutine(
    private val viewModel: PlaylistListEditViewModel, private val checked: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.playlistRepository.playlistDao.deleteByIds(checked)
        }
        // Throws if playlistList holds no value; the filter keeps the remaining items in their
        // original order.
        val list = viewModel.playlistList.value!!
        val items = list.filter { item ->
            !checked.contains(item.id)
        }
        viewModel.playlistList.value = items.toMutableList()
        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
