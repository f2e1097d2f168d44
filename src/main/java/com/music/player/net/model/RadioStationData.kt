package com.music.player.net.model

/**
 * One station of the radio-browser station list; only the fields the app reads.
 */
data class RadioStationData(
    val stationuuid: String,
    val name: String,
    val url: String,
    val favicon: String,
    val country: String,
    val state: String?,
    val codec: String
)
