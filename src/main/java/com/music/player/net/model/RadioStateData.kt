/*
 * Holds a name, ISO 3166-1 code and station count, all as strings.
 */
package com.music.player.net.model

data class RadioStateData(
    val name: String,
    val iso_3166_1: String,
    val stationcount: String
)
