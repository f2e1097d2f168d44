/*
 * Appends a playlist's tracks to the end of the stored play queue, moves tracks that are already
 * queued, rewrites the queue, publishes it and starts playback of the playlist's first track.
 * PlaylistPlayQueueCoroutine wraps the extension function as a suspend block that ignores its
 * scope.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import com.music.player.mvvm.model.db.entity.PlayQueue
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds the playlist's songs to the end of the queue. */
class PlaylistPlayQueueCoroutine(
    private val viewModel: NormalViewModel,
    private val playlistId: Long,
    private val activity: FragmentActivity,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.playlistPlayQueue(playlistId, activity)
}

suspend fun NormalViewModel.playlistPlayQueue(playlistId: Long, activity: FragmentActivity) {
    withContext(Dispatchers.IO) {
        val playQueuePrivate = playQueueRepository.getQueue()
        // Taken before duplicates are removed, so new play orders continue past the original size:
        // a queue of 5 plus 3 tracks gives orders 6, 7 and 8.
        val infoCount = playQueuePrivate.size

        val musicPrivate = playlistRepository.getPlaylistTracks(playlistId)
        val infoList = ArrayList<PlayQueue>()
        musicPrivate.forEachIndexed { index, it ->
            val playQueue =
                playQueuePrivate.firstOrNull { playQueue -> playQueue.musicId == it.musicId }
            // Only the first queued entry with the same musicId is dropped, so the track ends up
            // once, at the end.
            if (playQueue != null) {
                playQueuePrivate.remove(playQueue)
            }
            infoList.add(
                PlayQueue(
                    musicId = it.musicId,
                    lastPosition = 0,
                    isCurrent = false,
                    playOrder = index + infoCount + 1
                )
            )
        }
        playQueuePrivate.addAll(infoList)

        // The queue table is cleared and refilled with the whole merged list rather than updated
        // row by row.
        playQueueRepository.clearQueue()
        playQueueRepository.playQueueDao.insertAll(playQueuePrivate.toList())

        playQueueInfo.type = PlayConfig.playQueueInfo.type
        playQueueInfo.playlistId = PlayConfig.playQueueInfo.playlistId
        playQueueInfo.subType = PlayConfig.playQueueInfo.subType
        queueLiveData.postValue(playQueueRepository.getQueue())

        // Playback starts only for a non-empty playlist, with its first track; the toast below is
        // shown either way.
        if(musicPrivate.isNotEmpty()){
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY") {
                PlayConfig.setRadioMode(false)
                it.putExtra("MUSIC_ID", musicPrivate[0].musicId)
                it.putExtra("MUSIC_SWITCH", false)
            }
        }
        ToastUtils.showToast(maskMode = true, resId = R.string.added_to_now_playing, 1)
    }
}
