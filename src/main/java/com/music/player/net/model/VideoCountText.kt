/*
 * Holds a list of TextRun items; equality compares the lists.
 */
package com.music.player.net.model

data class VideoCountText(
    val runs: List<TextRun>
)
