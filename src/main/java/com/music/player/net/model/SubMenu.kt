package com.music.player.net.model

/**
 * This one-field wrapper keeps the renderer nested one level deep.
 */
data class SubMenu(
    val searchSubMenuRenderer: SearchSubMenuRenderer
)
