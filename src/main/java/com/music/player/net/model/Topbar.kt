/*
 * Wraps exactly one non-null MobileTopbarRenderer, which cannot be omitted at construction.
 */
package com.music.player.net.model

data class Topbar(
    val mobileTopbarRenderer: MobileTopbarRenderer
)
