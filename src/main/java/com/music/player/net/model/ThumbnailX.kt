/*
 * Immutable holder of integer height and width plus a url string, compared by value.
 */
package com.music.player.net.model

data class ThumbnailX(
    val height: Int,
    val url: String,
    val width: Int
)
