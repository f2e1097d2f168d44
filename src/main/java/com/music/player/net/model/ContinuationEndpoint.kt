/*
 * Groups tracking params, CommandMetadata and a ContinuationCommand into one immutable value.
 */
package com.music.player.net.model

data class ContinuationEndpoint(
        val clickTrackingParams: String,
        val commandMetadata: CommandMetadata,
        val continuationCommand: ContinuationCommand
)
