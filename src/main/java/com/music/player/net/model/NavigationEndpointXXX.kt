/*
 * Groups a BrowseEndpointXX with a click-tracking string and CommandMetadataXXXXX in read-only
 * fields.
 */
package com.music.player.net.model

data class NavigationEndpointXXX(
    val browseEndpoint: BrowseEndpointXX,
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXXXX
)
