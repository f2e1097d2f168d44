/*
 * Carries one text string, immutable, with generated equality and copy.
 */
package com.music.player.net.model

data class TextRun8(
    val text: String
)
