package com.music.player.net.model

/**
 * Wraps a list of ThumbnailX entries, and the list may be empty.
 */
data class Thumbnail(
    val thumbnails: List<ThumbnailX>
)
