/*
 * Same shape as OwnerBadge, but its field is typed MetadataBadgeRendererXX instead.
 */
package com.music.player.net.model

data class OwnerBadgeX(
    val metadataBadgeRenderer: MetadataBadgeRendererXX
)
