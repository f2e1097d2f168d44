/*
 * Same single-field wrapper as CommandMetadata, but holding the WebCommandMetadataX variant.
 */
package com.music.player.net.model

data class CommandMetadataX(
    val webCommandMetadata: WebCommandMetadataX
)
