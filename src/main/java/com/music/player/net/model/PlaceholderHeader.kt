/*
 * Holds a non-null list of TextRun8 entries; an empty list is allowed.
 */
package com.music.player.net.model

data class PlaceholderHeader(
    val runs: List<TextRun8>
)
