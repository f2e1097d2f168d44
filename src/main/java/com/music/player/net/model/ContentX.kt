/*
 * Carries a compact channel renderer and a compact video renderer; neither is nullable.
 */
package com.music.player.net.model

data class ContentX(
    val compactChannelRenderer: CompactChannelRenderer,
    val compactVideoRenderer: CompactVideoRenderer
)
