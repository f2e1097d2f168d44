/*
 * Holds a read-only, ordered list of RunXXXXXXXXXXXXXXXXXXXXX entries, compared by content.
 */
package com.music.player.net.model

data class LoadingHeader(
    val runs: List<RunXXXXXXXXXXXXXXXXXXXXX>
)
