/*
 * Immutable badge value whose text label, style and tracking parameters are all required, non-null
 * strings.
 */
package com.music.player.net.model

data class MetadataBadgeRendererX(
    val label: String,
    val style: String,
    val trackingParams: String
)
