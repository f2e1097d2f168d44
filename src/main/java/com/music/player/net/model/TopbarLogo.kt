/*
 * Wraps exactly one non-null TopbarLogoRenderer, which cannot be omitted at construction.
 */
package com.music.player.net.model

data class TopbarLogo(
    val topbarLogoRenderer: TopbarLogoRenderer
)
