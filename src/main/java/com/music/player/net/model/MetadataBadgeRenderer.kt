/*
 * Has the same fields as MetadataBadgeIconRenderer, except that its icon is an Icon rather than a
 * BadgeIcon.
 */
package com.music.player.net.model

data class MetadataBadgeRenderer(
    val icon: Icon,
    val style: String,
    val tooltip: String,
    val trackingParams: String
)
