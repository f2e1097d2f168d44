/*
 * Wraps WebCommandMetadataXXXX; copy() can replace it while leaving the original instance
 * unchanged.
 */
package com.music.player.net.model

data class CommandMetadataXXXX(
    val webCommandMetadata: WebCommandMetadataXXXX
)
