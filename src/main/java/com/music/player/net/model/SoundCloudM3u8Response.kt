/*
 * Wraps the single url string carried by a SoundCloud M3U8 response.
 */
package com.music.player.net.model

data class SoundCloudM3u8Response(
    val url: String
)
