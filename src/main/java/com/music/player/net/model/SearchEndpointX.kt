/*
 * Holds a hack flag and a params string, and carries no query unlike SearchEndpoint.
 */
package com.music.player.net.model

data class SearchEndpointX(
    val hack: Boolean,
    val params: String
)
