/*
 * Wraps one required StandaloneCollectionBadgeRenderer, with equality generated from that single
 * field.
 */
package com.music.player.net.model

data class BottomStandaloneBadge(
    val standaloneCollectionBadgeRenderer: StandaloneCollectionBadgeRenderer
)
