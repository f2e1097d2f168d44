/*
 * Replaces the play queue with the tracks of one playlist, reloads the shared player view model,
 * creating it if needed, and starts the player service on the first track.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.PlayQueue
import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistPlayAllAction(
    private val playbackController: NormalViewModel,
    private val playlistId: Long,
    private val activity: FragmentActivity
) {

    suspend operator fun invoke() {
        val playlistMusics = playbackController.deleteRepository.getByPlaylist(playlistId)
        val playQueues = mutableListOf<PlayQueue>()
        for ((i, music) in playlistMusics.withIndex()) {
            // The index i keeps the queue in playlist order.
            playQueues.add(PlayQueue(music.musicId, 0, false, i))
        }
        // Clearing before inserting makes the queue hold only this playlist's tracks.
        playbackController.queueRepository.clearAll()
        playbackController.queueRepository.insertAll(playQueues)
        if (ViewModelHolder.playerViewModel == null) {
            ViewModelHolder.playerViewModel = PlayQueueViewModel()
        }
        ViewModelHolder.playerViewModel!!.loadData(null)

        // An empty playlist leaves the queue cleared and starts nothing, yet the success toast
        // below still shows.
        if (playQueues.size > 0) {
            val music = playQueues.first()
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_PLAY_START") {
                it.putExtra("MUSIC_ID", music.musicId)
            }
        }
        ToastUtils.showToast(true, R.string.str_success_add_queue, Toast.LENGTH_LONG)
    }
}
