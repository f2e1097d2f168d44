/*
 * Holds one non-null text string; two instances match when texts match.
 */
package com.music.player.net.model

data class TextRun9(
    val text: String
)
