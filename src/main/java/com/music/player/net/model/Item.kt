/*
 * Wraps one MenuServiceItemRenderer in a read-only property declared non-null.
 */
package com.music.player.net.model

data class Item(
    val menuServiceItemRenderer: MenuServiceItemRenderer
)
