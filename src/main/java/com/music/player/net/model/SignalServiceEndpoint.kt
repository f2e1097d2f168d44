/*
 * Pairs a signal string with the list of actions attached to it.
 */
package com.music.player.net.model

data class SignalServiceEndpoint(
    val actions: List<ActionX>,
    val signal: String
)
