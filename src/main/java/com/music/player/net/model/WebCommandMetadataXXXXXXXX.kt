/*
 * Immutable record carrying apiUrl alongside rootVe, url and webPageType, all required at
 * construction.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXXXXXX(
    val apiUrl: String,
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
