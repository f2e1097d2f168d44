/*
 * Rebuilds the play queue so that a playlist's tracks follow the current song. Tracks already in
 * the queue are moved rather than duplicated, and the current song keeps its place. Orders are
 * then renumbered and the stored queue is rewritten. Afterwards the LiveData receives the stored
 * queue, playback starts on the playlist's first track and a toast confirms. The class only adapts
 * the extension function into a suspend (CoroutineScope) -> Unit block.
 */
package app.viewmodel

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.datastore.PlayConfig
import app.media.ToastUtils
import app.billing.log.PlayerUtils
import com.music.player.mvvm.model.db.entity.PlayQueue
import com.music.player.mvvm.ui.service.AudioPlayerService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/** Plays the playlist's songs next, after the current song. */
class PlaylistPlayNextCoroutine(
    private val viewModel: NormalViewModel,
    private val playlistId: Long,
    private val activity: FragmentActivity,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.playlistPlayNextCoroutine(playlistId, activity)
}

suspend fun NormalViewModel.playlistPlayNextCoroutine(playlistId: Long,
                                                      activity: FragmentActivity) {
    withContext(Dispatchers.IO) {
        val oldQueue = playQueueRepository.getQueue()

        val currentMusic = AudioPlayerService.currentMusic

        val playlistMusics = playlistRepository.getPlaylistTracks(playlistId)

        var newMusics = mutableListOf<PlayQueue>()
        playlistMusics.forEach {
            // The playing song is skipped so it stays where it is. Every other track loses its
            // first matching queue entry, if there is one, and is appended as a fresh PlayQueue,
            // which keeps playlist order.
            if (currentMusic == null || it.musicId != currentMusic!!.id) {
                var match = oldQueue.firstOrNull{
                    element -> it.musicId == element.musicId
                }
                if(match != null) {
                    oldQueue.remove(match)
                }
                newMusics.add(PlayQueue(musicId = it.musicId))
            }
        }

        var insertIndex = 0
        if(currentMusic != null) {
            // New tracks go in just after the current track's index in the trimmed queue, or at 0 if it is
            // absent or nothing plays. Example: queue [A,B,C], current B, playlist [C,D] gives
            // [A,B], index 1, result [A,B,C,D].
            val index = oldQueue.indexOfFirst{element -> currentMusic!!.id == element.musicId}
            if(index < 0) {
                insertIndex = 0
            } else {
                insertIndex = index + 1
            }
        }
        oldQueue.addAll(insertIndex, newMusics)
        // Every entry, old or new, gets a playOrder equal to its position, so [A,B,C,D] ends with
        // orders 0 to 3.
        oldQueue.forEachIndexed{
            index: Int, element: PlayQueue ->
            element.playOrder = index
        }
        // The queue is cleared before the full list is inserted, so storage holds only the rebuilt
        // order.
        playQueueRepository.clearQueue()
        playQueueRepository.playQueueDao.insertAll(oldQueue.toMutableList())

        playQueueInfo.apply {
            type = PlayConfig.playQueueInfo.type
            this.playlistId = PlayConfig.playQueueInfo.playlistId
            subType = PlayConfig.playQueueInfo.subType
        }

        // Reading the queue back posts what storage holds, not the in-memory list.
        val queue = playQueueRepository.getQueue()
        queueLiveData.postValue(queue)

        if(playlistMusics.isNotEmpty()) {
            // Only a nonempty playlist starts playback. Radio mode is turned off and the first
            // track's id is passed, which may be the current song's.
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") {
                PlayConfig.setRadioMode(false)
                it.apply {
                    putExtra("MUSIC_ID", playlistMusics[0].musicId)
                    putExtra("MUSIC_SWITCH", false)
                }
            }
        }
        ToastUtils.showToast(true, R.string.save_success, Toast.LENGTH_LONG)
    }
}
