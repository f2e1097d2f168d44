/*
 * Holds a BadgeIcon plus style, tooltip and trackingParams strings, none of them nullable.
 */
package com.music.player.net.model

data class MetadataBadgeIconRenderer(
    val icon: BadgeIcon,
    val style: String,
    val tooltip: String,
    val trackingParams: String
)
