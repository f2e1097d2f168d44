/*
 * Non-null wrapper around WebCommandMetadataXX; equality and hashing come from that one field.
 */
package com.music.player.net.model

data class CommandMetadataXX(
    val webCommandMetadata: WebCommandMetadataXX
)
