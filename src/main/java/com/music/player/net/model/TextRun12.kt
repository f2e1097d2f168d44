/*
 * Holds a single non-null text string as an immutable data value.
 */
package com.music.player.net.model

data class TextRun12(
    val text: String
)
