/*
 * Immutable wrapper holding one AccessibilityData, compared by that nested value.
 */
package com.music.player.net.model

data class Accessibility(
    val accessibilityData: AccessibilityData
)
