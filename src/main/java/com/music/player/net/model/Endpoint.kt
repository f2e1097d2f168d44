package com.music.player.net.model

/**
 * Uses CommandMetadataXXXXXXXX, a separate type from the CommandMetadata in ContinuationEndpoint.
 */
data class Endpoint(
        val browseEndpoint: BrowseEndpointXXX,
        val clickTrackingParams: String,
        val commandMetadata: CommandMetadataXXXXXXXX
)
