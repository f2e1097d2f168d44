/*
 * Holds one text string paired with its NavigationTextRunEndpoint, compared by value.
 */
package com.music.player.net.model

data class NavigationTextRun(
    val navigationEndpoint: NavigationTextRunEndpoint,
    val text: String
)
