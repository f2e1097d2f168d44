/*
 * Holds one text string as an immutable value with structural equality.
 */
package com.music.player.net.model

data class TextRun3(
    val text: String
)
