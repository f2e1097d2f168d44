/*
 * Handles one command Intent for AudioPlayerService, keyed on its action. TO_INIT marks the
 * service running, starts the notification in the given scope and initialises the player. It then
 * restores the saved music and radio queues and the favourite stations, applies the repeat mode,
 * and registers the headset receiver and, optionally, the screen receiver. TO_EXIT stops the
 * service, and any other action is only logged.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.viewModelScope
import com.music.player.mvvm.ui.receiver.ScreenBroadcastReceiver
import app.datastore.PlayConfig
import app.player.jobs.MusicListHandler
import app.player.jobs.PlayQueueHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.music.player.data.RepeatMode
import tracker.ActivityTracker
import app.viewmodel.LoadRadioFavoritesJob

class ServiceCommandCoroutine(
    private val scope: CoroutineScope,
    private val intent: Intent,
    private val service: AudioPlayerService
) {
    fun run() {
        val action = intent.action
        // The log line pairs the scope's class name with the action, so a missing action is logged
        // as null.
        ActivityTracker.getInstance().log("${scope::class.java.simpleName} _ $action")

        when (action) {
            "com.music.player.action.TO_INIT" -> {

                // isRunning is set first. The notification launch that follows does not wait, so
                // initialisation continues before it finishes.
                service.isRunning = true
                //通知
                scope.launch { service.setupNotification(AudioPlayerService.isMediaPlaying()) }
                //初始化播放器对象
                service.initPlayer()
                //播放监听
                // The saved queues are loaded once and handed to the handlers, which restore the
                // current track paused.
                AudioPlayerService.playQueueViewModel.loadData {
                    PlayQueueHandler(service).invoke(it)
                }
                AudioPlayerService.radioQueueViewModel.loadRadioPlayQueue {
                    MusicListHandler(service).invoke(it)
                }
                //收藏电台列表监听
                val radioFavoriteViewModel = AudioPlayerService.radioFavoriteViewModel
                // Favourites load on the IO dispatcher inside the view model's own scope, so the
                // load is tied to that view model rather than to this service.
                radioFavoriteViewModel.viewModelScope.launch(Dispatchers.IO) {
                    LoadRadioFavoritesJob(radioFavoriteViewModel, null, null).invokeSuspend(Unit)
                }

                //播放模式
                AudioPlayerService.mediaPlayer?.run {
                    // Looping is on only for SINGLE_LOOP. If no player exists yet, the setting is
                    // skipped.
                    isLooping = PlayConfig.playType == RepeatMode.SINGLE_LOOP
                }
                //注册耳机监听
                service.registerHeadsetReceiver()

                // The screen receiver is registered only when PlayConfig.screenLockShow is set.
                if (PlayConfig.screenLockShow) {
                    // The null check keeps a repeated TO_INIT from registering a second screen
                    // receiver.
                    if (service.screenReceiver == null) {
                        service.screenReceiver = ScreenBroadcastReceiver()
                        val filter = IntentFilter()
                        filter.addAction("android.intent.action.SCREEN_OFF")
                        filter.addAction("android.intent.action.SCREEN_ON")
                        filter.addAction("android.intent.action.USER_PRESENT")
                        service.registerReceiver(service.screenReceiver, filter)
                    }
                }
            }

            "com.music.player.action.TO_EXIT" -> service.stopSelf()
        }
    }

}
