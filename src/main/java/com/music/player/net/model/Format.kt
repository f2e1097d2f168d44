/*
 * Pairs a mime_type string with a protocol string, both declared non-nullable.
 */
package com.music.player.net.model

data class Format(
    val mime_type: String,
    val protocol: String
)
