package com.music.player.net.model

/**
 * Same shape as VideoCountText, but its runs are TextRunTwelve, not TextRun.
 */
data class ViewCountText(
    val runs: List<TextRunTwelve>
)
