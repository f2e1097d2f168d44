/*
 * Holds a tag as a mutable integer id paired with its name.
 */
package com.music.player.net.model

data class MusicTaglist(
    var id: Int,
    var name: String
)
