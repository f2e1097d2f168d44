/*
 * Wraps exactly one VoiceSearchDialogRenderer; neither the wrapper's field nor the renderer is
 * nullable.
 */
package com.music.player.net.model

data class Popup(
    val voiceSearchDialogRenderer: VoiceSearchDialogRenderer
)
