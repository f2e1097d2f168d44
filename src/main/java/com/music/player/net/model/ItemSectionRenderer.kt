/*
 * Holds a list of ContentX entries plus a trackingParams string, both read-only.
 */
package com.music.player.net.model

data class ItemSectionRenderer(
    val contents: List<ContentX>,
    val trackingParams: String
)
