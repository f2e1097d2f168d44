/*
 * Wraps one SearchFilterRenderer in a read-only property declared non-null.
 */
package com.music.player.net.model

data class Filter(
    val searchFilterRenderer: SearchFilterRenderer
)
