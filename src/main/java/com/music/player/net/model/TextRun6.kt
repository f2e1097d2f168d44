/*
 * Holds one non-null text string as an immutable value compared by content.
 */
package com.music.player.net.model

data class TextRun6(
    val text: String
)
