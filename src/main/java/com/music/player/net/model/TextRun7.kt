/*
 * Wraps a single text string; equality and hashing depend only on it.
 */
package com.music.player.net.model

data class TextRun7(
    val text: String
)
