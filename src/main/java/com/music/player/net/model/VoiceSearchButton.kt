/*
 * Wraps a single ButtonRenderer as its only property.
 */
package com.music.player.net.model

data class VoiceSearchButton(
    val buttonRenderer: ButtonRenderer
)
