/*
 * Wraps a single non-null text string; instances compare by that text.
 */
package com.music.player.net.model

data class TextRun4(
    val text: String
)
