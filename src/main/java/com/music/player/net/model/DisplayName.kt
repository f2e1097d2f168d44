/*
 * Holds an ordered list of Run values; equality compares the whole list.
 */
package com.music.player.net.model

data class DisplayName(
        val runs: List<Run>
)
