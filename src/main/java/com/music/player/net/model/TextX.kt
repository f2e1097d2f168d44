package com.music.player.net.model

/**
 * It is like Text, with an accessibility label kept beside the runs.
 */
data class TextX(
    val accessibility: AccessibilityXXXXXX,
    val runs: List<RunXXXXXXXXXX>
)
