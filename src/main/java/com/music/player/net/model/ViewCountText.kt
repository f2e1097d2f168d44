package com.music.player.net.model

/**
 * Same shape as VideoCountText, but its runs are TextRun12, not TextRun.
 */
data class ViewCountText(
    val runs: List<TextRun12>
)
