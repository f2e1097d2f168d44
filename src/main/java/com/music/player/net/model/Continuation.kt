/*
 * Wraps a single ReloadContinuationData field in an immutable data class.
 */
package com.music.player.net.model

data class Continuation(
        val reloadContinuationData: ReloadContinuationData
)
