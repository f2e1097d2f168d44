/*
 * Writes the currently playing item's uri into an intent under "RADIO_UUID", or null when
 * AudioPlayerService has no current music.
 */
package com.music.player.mvvm.ui.activity

import android.content.Intent
import com.music.player.mvvm.ui.service.AudioPlayerService

object PutMainRadioUuid : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        val currentMusic = AudioPlayerService.currentMusic
        intent.putExtra("RADIO_UUID", currentMusic?.uri)
    }
}
