/*
 * Wraps a single required "text" field, and null or absent input fails decoding.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXX(
    @Json(name = "text")
    val text: String
)
