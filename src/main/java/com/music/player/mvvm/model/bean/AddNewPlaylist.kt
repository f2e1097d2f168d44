/*
 * Holds a playlist's name, empty by default, and an optional uri.
 */
package com.music.player.mvvm.model.bean

data class AddNewPlaylist(
    var name: String = "",
    var uri: String? = null
)
