/*
 * Immutable value holding a single non-null videoId string.
 */
package com.music.player.net.model

data class WatchEndpoint(
    val videoId: String
)
