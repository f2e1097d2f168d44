/*
 * Pairs "text" with a NavigationEndpointXXX, decoded through the adapter Moshi supplies for that
 * type, and neither may be null.
 */
package com.music.player.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunXXXXXXXX(
    @Json(name = "navigationEndpoint")
    val navigationEndpoint: NavigationEndpointXXX,
    @Json(name = "text")
    val text: String
)
