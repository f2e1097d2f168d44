/*
 * Describes a lyric result whose source defaults to NET and whose mutable path counts toward
 * equality.
 */
package com.music.player.net.model

import sources.LyricSource

data class SearchLyric(
    val name: String,
    var path: String?,
    val url: String?,
    val source: LyricSource = LyricSource.NET,
) {
    /**
     * Declared in the body, so these flags are left out of equals, hashCode and copy.
     */
    var isInUse: Boolean = false
    var isSelect: Boolean = false
}
