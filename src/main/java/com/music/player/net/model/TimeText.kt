/*
 * Pairs accessibility data with an ordered list of runs, compared by value as a data class.
 */
package com.music.player.net.model

data class TimeText(
    val accessibility: TextAccessibility,
    val runs: List<TimeTextRun>
)
