package com.music.player.net.model

/**
 * total_results is an Int, so larger counts cannot be represented.
 */
data class SoundCloudSearchResponse(
    val collection: List<Collection>,
    val next_href: String,
    val query_urn: String,
    val total_results: Int
)
