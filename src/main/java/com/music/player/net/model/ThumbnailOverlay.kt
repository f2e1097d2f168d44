package com.music.player.net.model

/**
 * It holds exactly one time-status renderer, which is declared non-null.
 */
data class ThumbnailOverlay(
    val thumbnailOverlayTimeStatusRenderer: ThumbnailOverlayTimeStatusRenderer
)
