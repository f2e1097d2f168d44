/*
 * Holds two non-null, read-only strings, with value-based equality from the data class.
 */
package com.music.player.net.model

data class ReloadContinuationData(
    val clickTrackingParams: String,
    val continuation: String
)
