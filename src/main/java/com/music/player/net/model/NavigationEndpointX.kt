/*
 * Groups a BrowseEndpointX with a click-tracking string and CommandMetadataXX in read-only fields.
 */
package com.music.player.net.model

data class NavigationEndpointX(
    val browseEndpoint: BrowseEndpointX,
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXX
)
