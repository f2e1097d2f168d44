/*
 * Holds an ordered list of TextRun4 values; equality compares the whole list.
 */
package com.music.player.net.model

data class DisabledSubtext(
        val runs: List<TextRun4>
)
