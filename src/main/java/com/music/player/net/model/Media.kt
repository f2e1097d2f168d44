/*
 * Holds a list of Transcoding values; as a data class it compares by content and supports copy.
 */
package com.music.player.net.model

data class Media(
    val transcodings: List<Transcoding>
)
