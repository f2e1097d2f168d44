/*
 * Has the same four fields as WebCommandMetadataX but is a separate type, so instances never equal
 * it.
 */
package com.music.player.net.model

data class WebCommandMetadataXX(
    val apiUrl: String,
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
