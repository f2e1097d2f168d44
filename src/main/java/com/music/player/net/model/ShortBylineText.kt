/*
 * Wraps a required, read-only list of RunXXXXXXXX text runs.
 */
package com.music.player.net.model

data class ShortBylineText(
    val runs: List<RunXXXXXXXX>
)
