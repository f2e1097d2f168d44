/*
 * Immutable record adding apiUrl to rootVe, url and webPageType; no field accepts null.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXXX(
    val apiUrl: String,
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
