/*
 * Holds a lyric candidate; the selection flags sit outside equals, hashCode and copy.
 */
package com.music.player.ui.model

import com.music.player.data.NetworkType

data class MusicLyric(
    val name: String,
    var path: String?,
    val url: String?,
    val source: NetworkType = NetworkType.NET,
) {
    var isSelect = false
    var isInUse = false
}
