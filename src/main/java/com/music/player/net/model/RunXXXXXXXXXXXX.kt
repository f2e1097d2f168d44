/*
 * Wraps one mandatory "text" string, and null or missing values fail parsing.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
