/*
 * Immutable record of rootVe, url and webPageType; copy() yields changed instances.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXXXX(
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
