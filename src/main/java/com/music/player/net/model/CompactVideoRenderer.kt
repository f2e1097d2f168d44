/*
 * Holds one compact video entry as an immutable data class, grouping title, byline, view-count,
 * length, badge, thumbnail, overlay and menu objects with a navigation endpoint. Every property is
 * a non-nullable val.
 */
package com.music.player.net.model

data class CompactVideoRenderer(
        val accessibility: AccessibilityXX,
        val badges: List<Badge>,
        val bottomStandaloneBadge: BottomStandaloneBadge,
        val channelThumbnail: ChannelThumbnail,
        val lengthText: LengthText,
        val longBylineText: LongBylineText,
        val menu: Menu,
        val navigationEndpoint: NavigationEndpointXX,
        val ownerBadges: List<OwnerBadgeX>,
        val publishedTimeText: PublishedTimeText,
        val shortBylineText: ShortBylineText,
        val shortViewCountText: ShortViewCountText,
        val thumbnail: ThumbnailXXXX,
        val thumbnailOverlays: List<ThumbnailOverlay>,
        val title: TitleX,
        val trackingParams: String,
        val videoId: String,
        val viewCountText: ViewCountText,
        val playlistId: String
)
