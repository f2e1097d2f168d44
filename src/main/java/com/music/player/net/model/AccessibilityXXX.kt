/*
 * Immutable holder for one required AccessibilityDataXXX value, with generated value-based
 * equality.
 */
package com.music.player.net.model

data class AccessibilityXXX(
    val accessibilityData: AccessibilityDataXXX
)
