package com.music.player.net.model

/**
 * Uses EndpointCommandMetadata, a separate type from the CommandMetadata in ContinuationEndpoint.
 */
data class Endpoint(
        val browseEndpoint: EndpointBrowseEndpoint,
        val clickTrackingParams: String,
        val commandMetadata: EndpointCommandMetadata
)
