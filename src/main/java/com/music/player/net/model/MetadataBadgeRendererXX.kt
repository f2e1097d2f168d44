/*
 * Badge value carrying an IconX and tooltip text instead of a label; every field is required and
 * non-null.
 */
package com.music.player.net.model

data class MetadataBadgeRendererXX(
    val icon: IconX,
    val style: String,
    val tooltip: String,
    val trackingParams: String
)
