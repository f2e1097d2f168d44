/*
 * Immutable holder whose only field is a WebCommandMetadataXXXXXXXX, compared by value.
 */
package com.music.player.net.model

data class CommandMetadataXXXXXXXX(
    val webCommandMetadata: WebCommandMetadataXXXXXXXX
)
