/*
 * Immutable holder whose only field is a WebCommandMetadataXXXXXX, compared by value.
 */
package com.music.player.net.model

data class CommandMetadataXXXXXX(
    val webCommandMetadata: WebCommandMetadataXXXXXX
)
