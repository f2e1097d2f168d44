/*
 * Wraps one text string; generated equals and hashCode compare it.
 */
package com.music.player.net.model

data class TextRun13(
    val text: String
)
