/*
 * Appends a playlist's songs to the end of the play queue. Entries for songs already queued are
 * taken out first. The queue is then cleared and rewritten in the database, and a callback on the
 * shared PlaylistAddHelper starts the player service with the queue and the added items.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.PlayQueue
import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistPlayQueueJob(private val viewModel: NormalViewModel, private val playlistId: Long, private val fragmentActivity: FragmentActivity) {
    suspend fun run() {
        val queue = viewModel.queueRepository.getAll()
        val maxOrder = queue.size
        val musicInPlaylist = viewModel.deleteRepository.getByPlaylist(playlistId)
        queue.addAll(musicInPlaylist.mapIndexed { index, music ->
            queue.find { it.musicId == music.musicId }?.let { queue.remove(it) }
            // New entries are numbered maxOrder + index + 1, where maxOrder is the queue size
            // before duplicates are removed. With five queued entries, the first song gets 6 and
            // the second gets 7.
            PlayQueue(music.musicId, 0, false, maxOrder + index + 1)
        })
        viewModel.queueRepository.clearAll()
        viewModel.queueRepository.insertAll(xc.j_2.V(queue))
        if (PlaylistSingletons.playlistAddHelper == null) {
            PlaylistSingletons.playlistAddHelper = PlaylistAddHelper()
        }
        val playlistAddHelper = PlaylistSingletons.playlistAddHelper!!
        playlistAddHelper.setOnListResult { addedItems ->
            if (musicInPlaylist.isNotEmpty()) {
                PlayerUtils.startPlayerService(fragmentActivity, "com.music.player.action.TO_PLAY") { intent ->
                    intent.configurePlayQueue(queue, addedItems)
                }
            }
        }
        ToastUtils.showToast(true, R.string.str_success_add_queue, 1)
    }
}
