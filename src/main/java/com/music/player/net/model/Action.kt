/*
 * Pairs two required strings, action and addedVideoId; equality compares both.
 */
package com.music.player.net.model

data class Action(
    val action: String,
    val addedVideoId: String
)
