/*
 * Holds one "text" string, and the generated adapter rejects null or missing keys.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXX(
    @Json(name = "text")
    val text: String
)
