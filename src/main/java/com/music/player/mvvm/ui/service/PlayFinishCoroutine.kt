/*
 * Refreshes the given service's notification in its not-playing state when run.
 */
package com.music.player.mvvm.ui.service

class PlayFinishCoroutine(
    private val service: AudioPlayerService
) {
    fun run() {
        service.setupNotification(false)
    }
}
