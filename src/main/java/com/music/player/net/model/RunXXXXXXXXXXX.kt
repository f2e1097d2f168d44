/*
 * Decodes only "text", which is required and non-null, so other JSON keys are skipped.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
