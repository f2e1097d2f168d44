/*
 * Bundles a list of Action entries with a playlistId string; both fields are non-null.
 */
package com.music.player.net.model

data class PlaylistEditEndpoint(
    val actions: List<Action>,
    val playlistId: String
)
