/*
 * Holds a header as a non-nullable list of runs, kept in order.
 */
package com.music.player.net.model

data class ConnectionErrorHeader(
    val runs: List<RunXXXXXXXXXXXXXXX>
)
