/*
 * Pairs an AccessibilityX value with a list of RunXX; all fields are non-null.
 */
package com.music.player.net.model

data class Title(
    val accessibility: AccessibilityX,
    val runs: List<RunXX>
)
