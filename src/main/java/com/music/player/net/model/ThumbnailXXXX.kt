/*
 * Wraps one list of ThumbnailXXXXX; equality compares the list elements in order.
 */
package com.music.player.net.model

data class ThumbnailXXXX(
    val thumbnails: List<ThumbnailXXXXX>
)
