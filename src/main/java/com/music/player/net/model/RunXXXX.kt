/*
 * Carries only the "text" value, which must be present and non-null in JSON.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXX(
    @Json(name = "text")
    val text: String
)
