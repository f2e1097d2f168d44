/*
 * Immutable holder whose only field is a WebCommandMetadataXXXXXXX, compared by value.
 */
package com.music.player.net.model

data class CommandMetadataXXXXXXX(
    val webCommandMetadata: WebCommandMetadataXXXXXXX
)
