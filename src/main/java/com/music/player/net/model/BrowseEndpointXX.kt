/*
 * Bundles a browse id and a canonical base URL; both are required, non-null strings.
 */
package com.music.player.net.model

data class BrowseEndpointXX(
    val browseId: String,
    val canonicalBaseUrl: String
)
