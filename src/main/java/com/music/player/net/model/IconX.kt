/*
 * Same shape as Icon, but typed separately, so not interchangeable with it.
 */
package com.music.player.net.model

data class IconX(
    val iconType: String
)
