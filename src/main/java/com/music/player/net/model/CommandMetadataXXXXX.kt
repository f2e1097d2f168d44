/*
 * Immutable holder whose only field is a WebCommandMetadataXXXXX, compared by value.
 */
package com.music.player.net.model

data class CommandMetadataXXXXX(
    val webCommandMetadata: WebCommandMetadataXXXXX
)
