/*
 * Removes the current track from the play queue, creating the queue view model first if it is
 * absent. A track that is not playing is reset, stopped and cleared from the service. A playing
 * track is removed by its id, followed by a bus event and a widget update broadcast.
 */
package app.mapper

import app.event.BusEvent
import app.media.broadcastUpdateWidgetDefault
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.ViewModelHolder
import com.music.player.data.PlayState
import com.music.player.mvvm.ui.service.AudioPlayerService
import org.greenrobot.eventbus.EventBus

suspend fun clearMusicFromQueue(service: AudioPlayerService) {
    var currentMusic = AudioPlayerService.currentMusic
    // A null current track also takes this branch, so the assertion in the else branch cannot
    // fail.
    if (currentMusic?.playState != PlayState.PLAYING) {
        currentMusic?.playState = PlayState.NOT_PLAY
        if (ViewModelHolder.playerViewModel == null) {
            ViewModelHolder.playerViewModel = PlayQueueViewModel()
        }
        ViewModelHolder.playerViewModel!!.deleteFromQueue(0)
        service.refreshCustomNotification()
        AudioPlayerService.mediaPlayer?.stop()
        AudioPlayerService.currentMusic = null
    } else {
        currentMusic = currentMusic!!
        if (ViewModelHolder.playerViewModel == null) ViewModelHolder.playerViewModel =
            PlayQueueViewModel()
        ViewModelHolder.playerViewModel!!.deleteFromQueue(currentMusic.id)
        EventBus.getDefault().post(BusEvent(12))
        broadcastUpdateWidgetDefault(service, "com.music.player.action.FROM_UPDATE_QUEUE")
    }
}
