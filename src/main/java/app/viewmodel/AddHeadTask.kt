/*
 * Moves the given music ids to the front of the stored play queue in their given order, renumbers
 * it, rewrites the repository, publishes the new list and starts playback from its first entry.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import app.media.ToastUtils
import com.music.player.mvvm.model.db.entity.PlayQueue
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal class AddHeadTask(private val viewModel: PlayQueueViewModel, private val ids: List<Long>, private val activity: FragmentActivity) {
    suspend fun run() {
        val queue: MutableList<PlayQueue> = viewModel.repository.getAll().toMutableList()
        var index = 0
        ids.forEach { musicId ->
            queue.firstOrNull { it.musicId == musicId }?.let { queue.remove(it) }
            queue.add(index, PlayQueue(musicId = musicId, lastPosition = 0, isCurrent = false, playOrder = 0))
            index++
        }
        // playOrder is 1-based and follows list position.
        queue.forEachIndexed { i, pq -> pq.playOrder = i + 1 }
        viewModel.repository.clearAll()
        viewModel.repository.insertAll(queue)
        viewModel.playQueue.value = queue
        ToastUtils.show(R.string.str_success_add_queue)
        if (queue.isNotEmpty()) {
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY_START") { it.putExtra("MUSIC_ID", queue.first().musicId) }
        }
    }
}
