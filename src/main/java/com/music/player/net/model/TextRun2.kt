/*
 * Carries one non-null text string, with copy and equality by content.
 */
package com.music.player.net.model

data class TextRun2(
    val text: String
)
