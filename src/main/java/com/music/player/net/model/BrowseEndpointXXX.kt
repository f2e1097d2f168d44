/*
 * Wraps one required browse id string in an immutable value type.
 */
package com.music.player.net.model

data class BrowseEndpointXXX(
    val browseId: String
)
