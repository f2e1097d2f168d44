/*
 * Holds a single text string; equality, hashing and copy use it.
 */
package com.music.player.net.model

data class TextRun(
    val text: String
)
