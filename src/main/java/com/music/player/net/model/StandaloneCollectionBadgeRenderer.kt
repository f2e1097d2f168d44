package com.music.player.net.model

/**
 * trackingParams is kept as an opaque string next to the badge text.
 */
data class StandaloneCollectionBadgeRenderer(
    val iconText: String,
    val style: Style,
    val trackingParams: String
)
