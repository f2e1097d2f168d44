/*
 * Wraps a single MenuRenderer; equality and copy come from the data class.
 */
package com.music.player.net.model

data class Menu(
    val menuRenderer: MenuRenderer
)
