/*
 * Immutable value describing one transcoding: its duration, format, preset, quality, snipped flag
 * and URL.
 */
package com.music.player.net.model

data class Transcoding(
    val duration: Int,
    val format: Format,
    val preset: String,
    val quality: String,
    val snipped: Boolean,
    val url: String
)
