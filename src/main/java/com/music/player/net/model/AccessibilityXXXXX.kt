/*
 * Immutable wrapper around one required AccessibilityDataXXXXX, compared by value.
 */
package com.music.player.net.model

data class AccessibilityXXXXX(
    val accessibilityData: AccessibilityDataXXXXX
)
