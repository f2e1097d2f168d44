/*
 * Queues a playlist's songs to play right after the current track. It reads the stored queue,
 * takes out entries for songs that are being added again, and splices the playlist songs in behind
 * the playing one. It then renumbers and rewrites the whole queue and registers a callback on the
 * shared PlaylistAddHelper that starts the player service.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.PlayQueue
import app.media.ToastUtils
import com.music.player.mvvm.ui.service.AudioPlayerService
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistPlayNextJob (private val viewModel: NormalViewModel, private val playlistId: Long, private val fragmentActivity: FragmentActivity) {
    suspend fun run() {
        val queues = viewModel.queueRepository.getAll()
        val currentMusic = AudioPlayerService.currentMusic
        val list = viewModel.deleteRepository.getByPlaylist(playlistId)
        // The playing song is filtered out so it is not queued twice. Each earlier queue entry for
        // a playlist song is removed, so the song moves to the new spot instead of appearing
        // twice.
        val newQueues = list
            .filter { currentMusic == null || it.musicId != currentMusic.id }
            .map { entity ->
                queues.find { it.musicId == entity.musicId }?.let { queues.remove(it) }
                PlayQueue(musicId = entity.musicId)
            }
        // Insert right after the playing track, or at the front when it is not in the queue
        val index = currentMusic?.let { (queues.indexOfFirst { it.musicId == currentMusic.id } + 1).coerceAtLeast(0) } ?: 0
        queues.addAll(index, newQueues)
        // Renumbering from 0 makes the stored playOrder match the list order after the insertion.
        queues.forEachIndexed { i, q -> q.playOrder = i }
        viewModel.queueRepository.clearAll()
        viewModel.queueRepository.insertAll(xc.j_2.V(queues))
        if (PlaylistSingletons.playlistAddHelper == null) {
            PlaylistSingletons.playlistAddHelper = PlaylistAddHelper()
        }
        val playlistAddHelper = PlaylistSingletons.playlistAddHelper!!
        playlistAddHelper.setOnListResult { addedItems ->
            if (list.isNotEmpty()) {
                PlayerUtils.startPlayerService(fragmentActivity, "com.music.player.action.TO_PLAY") { intent ->
                    intent.configurePlayNext(queues, addedItems)
                }
            }
        }
        // The toast is shown right away and does not wait for the callback.
        ToastUtils.showToast(true, R.string.str_success_add_queue, 1)
    }
}
