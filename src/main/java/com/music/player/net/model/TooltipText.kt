/*
 * Same single runs-list shape as TitleXXX, but its elements are RunXXXXXXXXXXXXXX.
 */
package com.music.player.net.model

data class TooltipText(
    val runs: List<RunXXXXXXXXXXXXXX>
)
