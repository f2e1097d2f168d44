/*
 * Holds label, style and trackingParams strings; all three are non-null.
 */
package com.music.player.net.model

data class MetadataBadgeLabelRenderer(
    val label: String,
    val style: String,
    val trackingParams: String
)
