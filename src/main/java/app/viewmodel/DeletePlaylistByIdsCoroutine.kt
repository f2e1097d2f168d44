/*
 * Deletes playlists by id together with their track rows on the IO dispatcher, then posts a
 * MusicPlaylistChangedEvent and shows a deletion toast.
 */
package app.viewmodel

import app.event.MusicPlaylistChangedEvent
import app.media.ToastUtils
import app.music.repository.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

class DeletePlaylistByIdsCoroutine(
    private val vm: NormalViewModel, private val playlistIds: List<Long>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Playlist rows are deleted through the repository from RepositoryProvider and track
            // rows through the view model's repository; these are separate calls, so the track
            // delete runs only if the first one returns normally.
            RepositoryProvider.getPlaylistRepository().playlistDao.deleteByIds(playlistIds)
            vm.playlistRepository.playlistDao.deletePlaylistTracksByPlaylistIds(playlistIds)
            EventBus.getDefault().post(MusicPlaylistChangedEvent())
            ToastUtils.show(true, R.string.str_playlist_deleted, 1)
        }
    }
}
