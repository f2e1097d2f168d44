/*
 * Holds exactly one non-null AccessibilityDataXXXXXX; data class generates equality from it.
 */
package com.music.player.net.model

data class AccessibilityXXXXXX(
    val accessibilityData: AccessibilityDataXXXXXX
)
