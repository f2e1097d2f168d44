package com.music.player.net.model

/**
 * Icon of a MetadataBadgeIconRenderer; same shape as Icon, but a distinct type.
 */
data class BadgeIcon(
    val iconType: String
)
