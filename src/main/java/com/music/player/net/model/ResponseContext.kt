/*
 * Moshi's generated adapter decodes both fields, and decoding fails if either one is missing or
 * null.
 */
package com.music.player.net.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseContext(
    val serviceTrackingParams: List<ServiceTrackingParam>,
    val webResponseContextExtensionData: WebResponseContextExtensionData
)
