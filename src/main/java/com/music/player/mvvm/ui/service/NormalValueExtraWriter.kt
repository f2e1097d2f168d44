/*
 * Writes the service's current track, read at invoke time, into an Intent as NORMAL_VALUE.
 */
package com.music.player.mvvm.ui.service

import android.content.Intent

object NormalValueExtraWriter : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("NORMAL_VALUE", AudioPlayerService.currentMusic)
    }
}
