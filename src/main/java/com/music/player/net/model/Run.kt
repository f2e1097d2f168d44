/*
 * Decodes one required "text" string, and a missing or null value fails parsing.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Run(
    @Json(name = "text")
    val text: String
)
