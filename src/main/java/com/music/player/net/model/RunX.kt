/*
 * Moshi codegen maps JSON "text" to a non-null string and throws if it is absent.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunX(
    @Json(name = "text")
    val text: String
)
