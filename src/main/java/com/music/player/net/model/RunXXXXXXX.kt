/*
 * Maps one JSON "text" key to a non-null string, and an absent key throws.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXX(
    @Json(name = "text")
    val text: String
)
