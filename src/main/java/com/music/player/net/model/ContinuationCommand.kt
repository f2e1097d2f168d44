/*
 * Pairs a request string with a token string; both are non-null and read-only.
 */
package com.music.player.net.model

data class ContinuationCommand(
        val request: String,
        val token: String
)
