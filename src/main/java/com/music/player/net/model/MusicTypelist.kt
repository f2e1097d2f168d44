/*
 * Describes one music type as mutable fields, such as its name, icon URLs, music count and version
 * code.
 */
package com.music.player.net.model

data class MusicTypelist(
    var des: String,
    var icon_url: String,
    var id: Int,
    var ios_icon_url: String,
    var music_count: Int,
    var music_type: Int,
    var name: String,
    var pub_time: String,
    var ver_code: Int
)
