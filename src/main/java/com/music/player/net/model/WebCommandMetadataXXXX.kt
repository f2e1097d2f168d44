/*
 * Immutable record of rootVe, url and webPageType, all non-null and compared by value.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXX(
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
