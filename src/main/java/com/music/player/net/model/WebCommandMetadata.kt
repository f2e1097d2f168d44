/*
 * Pairs a non-null apiUrl with a sendPost flag in one immutable value.
 */
package com.music.player.net.model

data class WebCommandMetadata(
    val apiUrl: String,
    val sendPost: Boolean
)
