/*
 * Wraps one required web command metadata object, compared by value as a data class.
 */
package com.music.player.net.model

data class CommandMetadata(
    val webCommandMetadata: WebCommandMetadata
)
