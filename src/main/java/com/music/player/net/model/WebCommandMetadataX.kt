/*
 * Holds apiUrl, url and webPageType strings plus an Int rootVe, all non-null.
 */
package com.music.player.net.model

data class WebCommandMetadataX(
    val apiUrl: String,
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
