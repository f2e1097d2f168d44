/*
 * Single non-null "text" field, and Moshi's generated adapter throws when it is absent.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXXXX(
    @Json(name = "text")
    val text: String
)
