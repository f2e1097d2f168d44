/*
 * Same three fields as ThumbnailX, but the generated equals checks the type, so the two never
 * compare equal.
 */
package com.music.player.net.model

data class ThumbnailXX(
    val height: Int,
    val url: String,
    val width: Int
)
