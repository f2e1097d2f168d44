/*
 * Same shape as ServiceEndpoint, but it carries a signal service endpoint instead of a playlist
 * edit.
 */
package com.music.player.net.model

data class ServiceEndpointX(
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXXXXXXXX,
    val signalServiceEndpoint: SignalServiceEndpoint
)
