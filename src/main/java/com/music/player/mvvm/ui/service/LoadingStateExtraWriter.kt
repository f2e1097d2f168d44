/*
 * Writes the service's current track, NORMAL_VALUE2 as true and the given loading flag into an
 * Intent, reading the track when invoked.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

class LoadingStateExtraWriter(private val isLoading: Boolean) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", AudioPlayerService.currentMusic)
        it.putExtra("NORMAL_VALUE2", true)
        it.putExtra("IS_LOADING", isLoading)
    }
}
