/*
 * Another height, url and width holder, distinct by type from ThumbnailX and ThumbnailXX.
 */
package com.music.player.net.model

data class ThumbnailXXX(
    val height: Int,
    val url: String,
    val width: Int
)
