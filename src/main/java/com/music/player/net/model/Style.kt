package com.music.player.net.model

/**
 * badgeStyle is a plain String, so unfamiliar style values still fit.
 */
data class Style(
    val badgeStyle: String
)
