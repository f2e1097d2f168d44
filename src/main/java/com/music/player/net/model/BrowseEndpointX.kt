/*
 * Same two string fields as BrowseEndpoint, but a distinct type, so generated equals never matches
 * a BrowseEndpoint.
 */
package com.music.player.net.model

data class BrowseEndpointX(
    val browseId: String,
    val canonicalBaseUrl: String
)
