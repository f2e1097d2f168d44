/*
 * Replaces the play queue with a playlist's tracks and refreshes the view model's queue state. It
 * then starts playback from the first track. The old queue is cleared before the new entries are
 * inserted. The stored queue is read back on IO and posted to queueLiveData. The success toast is
 * shown even when the playlist is empty.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.media.DebugLog
import app.media.ToastUtils
import com.music.player.mvvm.model.db.entity.PlayQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistPlayAllCoroutine(
    private val viewModel: NormalViewModel,
    private val playlistId: Long,
    private val activity: FragmentActivity,
) {
    suspend operator fun invoke() {
        val list = viewModel.playlistRepository.getPlaylistTracks(playlistId)
        val listPlayQueue: MutableList<PlayQueue> = ArrayList()
        var index = 0
        // Each position follows playlist order, so three tracks get the indices 0, 1 and 2.
        for (music in list) {
            val playQueue = PlayQueue(music.musicId, 0, false, index)
            listPlayQueue.add(playQueue)
            index++
        }
        // The queue is cleared before the insert, so the playlist replaces the old queue instead
        // of adding to it.
        viewModel.playQueueRepository.clearQueue()
        viewModel.playQueueRepository.insertQueue(listPlayQueue)
        DebugLog.logDebug("playlistPlayAll-------22", playlistId)
        withContext(Dispatchers.IO) {
            // These three fields are copied from PlayConfig's current queue info, not derived from
            // playlistId.
            viewModel.playQueueInfo.type = (PlayConfig.playQueueInfo.type)
            viewModel.playQueueInfo.playlistId = (
                PlayConfig.playQueueInfo.playlistId
            )
            viewModel.playQueueInfo.subType = (
                PlayConfig.playQueueInfo.subType
            )
            val list2: MutableList<PlayQueue> =
                viewModel.playQueueRepository.queue
            // The list is read back from the repository rather than reusing listPlayQueue;
            // postValue is used because this runs off the main thread.
            viewModel.queueLiveData.postValue(list2)
        }
        // 播放所有
        if (listPlayQueue.size > 0) {
            PlayerUtils.startPlayerService(
                activity,
                "com.music.player.action.TO_PLAY_START",
                {
                    // Radio mode is switched off before playback starts with the first queued
                    // track.
                    PlayConfig.setRadioMode(
                        false
                    )
                    it.putExtra(
                        "MUSIC_ID",
                        listPlayQueue.first().musicId
                    )
                },
            )
        }
        ToastUtils.showToast(true, R.string.str_success_add_music_list_and_play, 1)
    }
}
