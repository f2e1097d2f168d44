/*
 * Holds only a list of RunXXXXXXXXXXXXX and has no accessibility field, unlike Title and TitleX.
 */
package com.music.player.net.model

data class TitleXXX(
    val runs: List<RunXXXXXXXXXXXXX>
)
