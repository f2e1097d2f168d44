/*
 * Wraps one non-null MetadataBadgeRenderer; being a data class, equality compares that field.
 */
package com.music.player.net.model

data class OwnerBadge(
    val metadataBadgeRenderer: MetadataBadgeRenderer
)
