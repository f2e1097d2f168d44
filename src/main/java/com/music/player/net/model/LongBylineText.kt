/*
 * Immutable value holding a read-only list of RunXXXXX entries, compared by content.
 */
package com.music.player.net.model

data class LongBylineText(
    val runs: List<RunXXXXX>
)
