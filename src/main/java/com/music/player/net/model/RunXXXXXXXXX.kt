/*
 * Holds a required "text" string, and null or missing input makes decoding fail.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
