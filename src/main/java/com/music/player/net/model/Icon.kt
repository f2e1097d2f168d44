/*
 * Holds one iconType string; IconImage, IconX, IconXX and IconXXX share this shape.
 */
package com.music.player.net.model

data class Icon(
    val iconType: String
)
