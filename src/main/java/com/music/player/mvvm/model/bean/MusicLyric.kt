/*
 * Serializable lyric entry with a name, an optional path and url, and a source defaulting to NET.
 */
package com.music.player.mvvm.model.bean

import sources.LyricSource
import java.io.Serializable

data class MusicLyric(
    val name: String,
    var path: String?,
    val url: String?,
    val source: LyricSource = LyricSource.NET
) :
    Serializable {
    /**
     * These flags sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    var isInUse: Boolean = false
    var isSelect: Boolean = false
}
