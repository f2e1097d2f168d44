/*
 * Immutable pairing of a style string with a TextX value; equality compares both fields.
 */
package com.music.player.net.model

data class ThumbnailOverlayTimeStatusRenderer(
    val style: String,
    val text: TextX
)
