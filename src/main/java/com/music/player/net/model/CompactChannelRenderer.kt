/*
 * Immutable record of ten non-null fields, two of them plain strings and the rest nested model
 * types.
 */
package com.music.player.net.model

/**
 * Generated equals, hashCode and copy cover all ten fields.
 */
data class CompactChannelRenderer(
    val channelId: String,
    val displayName: DisplayName,
    val navigationEndpoint: NavigationEndpoint,
    val ownerBadges: List<OwnerBadge>,
    val subscriberCountText: SubscriberCountText,
    val thumbnail: Thumbnail,
    val title: Title,
    val trackingParams: String,
    val tvBanner: TvBanner,
    val videoCountText: VideoCountText
)
