/*
 * Immutable holder whose only field is a WebCommandMetadataXXXXXXXXX, compared by value.
 */
package com.music.player.net.model

data class CommandMetadataXXXXXXXXX(
    val webCommandMetadata: WebCommandMetadataXXXXXXXXX
)
