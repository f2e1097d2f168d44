/*
 * Pairs a server's ip and name as one immutable value.
 */
package com.music.player.net.model

data class RadioServerInfo(
    val ip: String,
    val name: String
)
