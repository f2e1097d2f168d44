/*
 * Empties the play queue or the radio queue, as chosen by clearAll. While a track is playing, that
 * track is kept and a queue update is posted. Otherwise the track is marked not playing, the
 * player is stopped and the queue deletion is posted.
 */
package app.player.jobs

import com.music.player.mvvm.ui.service.AudioPlayerService
import state.PlayState

suspend fun clearMusicFromQueue(clearAll: Boolean, serviceScope: AudioPlayerService) {
    if (AudioPlayerService.currentMusic?.isPlaying == PlayState.PLAYING) {
        AudioPlayerService.currentMusic!!.apply {
            if (clearAll.not()) {
                // The playing track's id goes to clearAll here, whereas the stopped branch passes
                // 0L.
                AudioPlayerService.playQueueViewModel.clearAll(this.id)
            } else {
                AudioPlayerService.radioQueueViewModel.removeAll()
            }
        }
        serviceScope.postUpdateQueue()
    } else {
        AudioPlayerService.currentMusic?.apply { isPlaying = PlayState.NOT_PLAY }
        if (clearAll.not()) {
            AudioPlayerService.playQueueViewModel.clearAll(0L)
        } else {
            AudioPlayerService.radioQueueViewModel.removeAll()
        }

        AudioPlayerService.mediaPlayer?.stop()
        // Cleared after stopping, so later code sees no current track.
        AudioPlayerService.currentMusic = null
        serviceScope.postDeleteQueue(clearAll)
    }
}
