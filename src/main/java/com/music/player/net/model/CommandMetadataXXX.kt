/*
 * Holds only a WebCommandMetadataXXX, which must be supplied at construction and cannot be
 * reassigned.
 */
package com.music.player.net.model

data class CommandMetadataXXX(
    val webCommandMetadata: WebCommandMetadataXXX
)
