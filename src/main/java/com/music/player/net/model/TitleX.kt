/*
 * Same shape as Title, but with AccessibilityXXXXXXX and RunXXXXXXXXXXX as its field types.
 */
package com.music.player.net.model

data class TitleX(
    val accessibility: AccessibilityXXXXXXX,
    val runs: List<RunXXXXXXXXXXX>
)
