/*
 * Read-only record tying tracking params and command metadata to a playlist-edit endpoint.
 */
package com.music.player.net.model

data class ServiceEndpoint(
    val clickTrackingParams: String,
    val commandMetadata: CommandMetadataXXX,
    val playlistEditEndpoint: PlaylistEditEndpoint
)
