/*
 * Immutable record of non-null rootVe, url and webPageType fields, compared field by field.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXXXXX(
    val rootVe: Int,
    val url: String,
    val webPageType: String
)
