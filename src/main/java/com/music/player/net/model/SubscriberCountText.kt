package com.music.player.net.model

/**
 * It has the same shape as ShortViewCountText, but with Accessibility and RunX.
 */
data class SubscriberCountText(
    val accessibility: Accessibility,
    val runs: List<RunX>
)
