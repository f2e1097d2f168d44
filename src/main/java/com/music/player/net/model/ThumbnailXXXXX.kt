/*
 * Height, url and width holder whose instances ThumbnailXXXX collects into its thumbnails list.
 */
package com.music.player.net.model

data class ThumbnailXXXXX(
    val height: Int,
    val url: String,
    val width: Int
)
