/*
 * Pairs a continuation item renderer with an item section renderer; both are required.
 */
package com.music.player.net.model

data class Content(
    val continuationItemRenderer: ContinuationItemRenderer,
    val itemSectionRenderer: ItemSectionRenderer
)
