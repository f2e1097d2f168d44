/*
 * Groups a BrowseEndpoint with a click-tracking string and CommandMetadataX in read-only fields.
 */
package com.music.player.net.model

data class NavigationEndpoint(
    val browseEndpoint: BrowseEndpoint,
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataX
)
