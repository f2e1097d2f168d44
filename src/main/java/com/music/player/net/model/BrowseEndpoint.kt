/*
 * Holds browseId and canonicalBaseUrl strings; instances are equal when both strings match.
 */
package com.music.player.net.model

data class BrowseEndpoint(
    val browseId: String,
    val canonicalBaseUrl: String
)
