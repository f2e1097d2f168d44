/*
 * Holds a non-null list of TextRun7 entries; equality compares the whole list element by element.
 */
package com.music.player.net.model

data class PublishedTimeText(
    val runs: List<TextRun7>
)
