/*
 * Carries one text string; two instances are equal when texts match.
 */
package com.music.player.net.model

data class TextRun11(
    val text: String
)
