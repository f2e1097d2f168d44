/*
 * Removes the given music ids from one playlist: the stored rows are read on the IO dispatcher,
 * filtered and posted to the view model, then deleted in the database, and a
 * MusicPlaylistChangedEvent is posted.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PlaylistDeleteMusicsAction(
    private val viewModel: PlaylistMusicViewModel,
    private val playlistId: Long,
    private val musicIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the action be passed where a suspend block taking a CoroutineScope is expected; the
     * scope itself is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val playlistMusics = withContext(Dispatchers.IO) {
            viewModel.repository.getPlaylistTracks(playlistId)
        }.toMutableList()
        playlistMusics.removeAll { it.musicId in musicIds }
        viewModel.playlistMusics.postValue(playlistMusics)

        withContext(Dispatchers.IO) {
            viewModel.repository.playlistDao.delById(playlistId, musicIds)
        }

        EventBus.getDefault().post(MusicPlaylistChangedEvent())
    }
}
