/*
 * Groups a SearchEndpoint with a click-tracking string and CommandMetadataXXXXXX in read-only
 * fields.
 */
package com.music.player.net.model

data class NavigationEndpointXXXX(
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXXXXX,
    val searchEndpoint: SearchEndpoint
)
