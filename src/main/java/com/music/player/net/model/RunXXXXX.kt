/*
 * Pairs "text" with a NavigationEndpointX object, and both keys must be present and non-null.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXX(
    @Json(name = "navigationEndpoint")
    val navigationEndpoint: NavigationEndpointX,
    @Json(name = "text")
    val text: String
)
