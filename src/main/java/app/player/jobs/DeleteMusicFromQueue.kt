/*
 * Removes one track id from the play queue or radio queue, as chosen by clearAll. Deleting the
 * current track marks it not playing and asks the service for the next id. Playback then either
 * moves to that track or is stopped, with the queue deletion posted.
 */
package app.player.jobs

import com.music.player.mvvm.ui.service.AudioPlayerService
import state.PlayState

suspend fun deleteMusicFromQueue(deleteMusicId: Long, clearAll: Boolean,  serviceScope: AudioPlayerService) {
    if (AudioPlayerService.currentMusic?.id == deleteMusicId) {
        AudioPlayerService.currentMusic!!.apply { isPlaying = PlayState.NOT_PLAY }
        val nextMusicId = serviceScope.getNextMusicId(deleteMusicId)
        // Null means no next track: the queue is left as is and playback is torn down instead.
        if (nextMusicId != null) {
            if (clearAll.not()) {
                AudioPlayerService.playQueueViewModel.remove(deleteMusicId)
            } else {
                AudioPlayerService.radioQueueViewModel.removePlay(deleteMusicId)
            }
        } else {
            serviceScope.postDeleteQueue(clearAll)
            AudioPlayerService.mediaPlayer?.stop()
            AudioPlayerService.currentMusic = null
            return
        }
        // A next id equal to the deleted one is handled like an empty queue, so playback stops
        // rather than restarting the removed track.
        if (nextMusicId != deleteMusicId) {
            serviceScope.startPlayDefault(nextMusicId)
            serviceScope.postUpdateQueue()
        } else {
            AudioPlayerService.mediaPlayer?.stop()
            AudioPlayerService.currentMusic = null
            serviceScope.postDeleteQueue(clearAll)
        }
    } else {
        // Deleting a track that is not current only edits the queue; playback goes on untouched.
        if (clearAll.not()) {
            AudioPlayerService.playQueueViewModel.remove(deleteMusicId)
            serviceScope.postUpdateQueue()
        } else {
            AudioPlayerService.radioQueueViewModel.removePlay(deleteMusicId)
            serviceScope.postUpdateQueue()
        }
    }
}
