/*
 * Holds a short view-count label as accessibility data plus a list of text runs.
 */
package com.music.player.net.model

data class ShortViewCountText(
    val accessibility: AccessibilityXXXXX,
    val runs: List<RunXXXXXXXXX>
)
