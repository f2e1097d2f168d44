/*
 * Carries a required "text" string, and the generated adapter rejects null or absent keys.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
