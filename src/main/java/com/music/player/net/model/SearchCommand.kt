/*
 * Groups a tracking string, command metadata and a search endpoint into one immutable value.
 */
package com.music.player.net.model

data class SearchCommand(
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXXXXXX,
    val searchEndpoint: SearchEndpointX
)
