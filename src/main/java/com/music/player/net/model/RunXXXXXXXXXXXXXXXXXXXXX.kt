package com.music.player.net.model

/**
 * One run of a voice search dialog text; equality and hashCode depend on text alone.
 */
data class RunXXXXXXXXXXXXXXXXXXXXX(
    val text: String
)
