/*
 * Wraps one required MetadataBadgeRendererX; the data class provides value equality and copy().
 */
package com.music.player.net.model

data class Badge(
    val metadataBadgeRenderer: MetadataBadgeRendererX
)
