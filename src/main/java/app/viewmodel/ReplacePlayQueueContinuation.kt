/*
 * Replaces the play queue on the IO dispatcher. It clears the queue, inserts one entry per music
 * id and posts the new queue. It then shows a toast and, if the queue is not empty, starts
 * playback from its first entry.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.media.ToastUtils
import com.music.player.mvvm.model.db.entity.PlayQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class ReplacePlayQueueContinuation(
    private val viewModel: PlayQueueViewModel,
    private val musicIds: List<Long>,
    private val activity: FragmentActivity,
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.playQueueRepository.clearQueue()
            // The list index becomes each entry's position, so ids [7, 3] give positions 0 and 1.
            val queue = musicIds.mapIndexed { index, id ->
                PlayQueue(id, 0, false, index)
            }
            viewModel.playQueueRepository.playQueueDao.insertAll(queue)
            viewModel.queueLiveData.postValue(queue.toMutableList())
            ToastUtils.showToast(R.string.str_success_add_queue)
            if (queue.isNotEmpty()) {
                PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY_START") {
                    PlayConfig.isRadioMode = false
                    it.putExtra("MUSIC_ID", queue.first().musicId)
                }
            }
            // The cache is marked valid only after the new queue is stored and posted.
            PlayQueueViewModel.cacheValid = true
        }
    }
}
