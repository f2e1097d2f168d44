/*
 * Wraps one text string as an immutable value compared by content.
 */
package com.music.player.net.model

data class TextRun10(
    val text: String
)
