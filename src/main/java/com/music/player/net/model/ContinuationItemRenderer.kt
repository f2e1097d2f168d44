/*
 * Couples a ContinuationEndpoint with its trigger string; both fields are read-only.
 */
package com.music.player.net.model

data class ContinuationItemRenderer(
        val continuationEndpoint: ContinuationEndpoint,
        val trigger: String
)
