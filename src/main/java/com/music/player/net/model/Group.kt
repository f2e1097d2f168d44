/*
 * Wraps one SearchFilterGroupRenderer; data-class equality compares only that property.
 */
package com.music.player.net.model

data class Group(
    val searchFilterGroupRenderer: SearchFilterGroupRenderer
)
