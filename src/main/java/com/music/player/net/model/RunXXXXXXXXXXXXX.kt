/*
 * Maps the "text" key to a non-null string, and decoding fails without it.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
