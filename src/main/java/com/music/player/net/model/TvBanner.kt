/*
 * Immutable holder wrapping a TV banner's ordered list of ThumbnailXX entries, with value equality
 * from the data class.
 */
package com.music.player.net.model

data class TvBanner(
    val thumbnails: List<ThumbnailXX>
)
