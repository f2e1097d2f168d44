/*
 * Pairs an AccessibilityXXX value with an ordered list of RunXXXX entries.
 */
package com.music.player.net.model

data class LengthText(
    val accessibility: AccessibilityXXX,
    val runs: List<RunXXXX>
)
