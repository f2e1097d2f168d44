/*
 * Groups a WatchEndpoint with a click-tracking string and CommandMetadataXXXX in read-only fields.
 */
package com.music.player.net.model

data class NavigationEndpointXX(
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXXX,
    val watchEndpoint: WatchEndpoint
)
