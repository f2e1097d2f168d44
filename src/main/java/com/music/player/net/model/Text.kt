package com.music.player.net.model

/**
 * Text exists only as runs, and an empty list carries no text.
 */
data class Text(
    val runs: List<RunXXXXXX>
)
