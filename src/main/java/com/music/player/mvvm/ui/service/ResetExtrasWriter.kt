/*
 * Writes the current track, with NORMAL_VALUE2 and IS_LOADING both false, into an Intent.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

object ResetExtrasWriter : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", AudioPlayerService.currentMusic)
        it.putExtra("NORMAL_VALUE2", false)
        it.putExtra("IS_LOADING", false)
    }
}
