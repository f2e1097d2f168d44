package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import com.music.player.mvvm.model.db.entity.PlayQueue
import app.media.ToastUtils
import xc.L

class ReplacePlayQueueJob(private val viewModel: PlayQueueViewModel, private val ids: List<Long>, private val fragment: FragmentActivity) {
    suspend fun run() {
        // Clearing first leaves only the given ids, in list order, with none marked current.
        viewModel.repository.clearAll()
        ids.mapIndexed { index, id ->
            PlayQueue(music_id = id, lastPosition = 0, isCurrent = false, playOrder = index)
        }.also { queue ->
            viewModel.repository.insertAll(queue)
            viewModel.playQueue.l(queue)
            // The toast shows even for an empty list.
            ToastUtils.showToast(R.string.str_success_add_queue)
            // Playback is started only when there is at least one entry to play.
            if (queue.isNotEmpty()) {
                PlayerUtils.startPlayerService(fragment, "com.music.player.action.TO_PLAY_START") {
                    it.putExtra("MUSIC_ID", queue.L().music_id)
                }
            }
        }
    }
}
