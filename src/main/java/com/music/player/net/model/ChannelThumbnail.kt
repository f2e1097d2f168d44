/*
 * Wraps a list of thumbnail entries; an empty list is allowed, but null is not.
 */
package com.music.player.net.model

data class ChannelThumbnail(
    val thumbnails: List<ThumbnailXXX>
)
