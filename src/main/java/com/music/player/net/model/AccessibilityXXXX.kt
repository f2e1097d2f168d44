/*
 * Wraps a single non-null AccessibilityDataXXXX; equals, hashCode and copy come from it.
 */
package com.music.player.net.model

data class AccessibilityXXXX(
    val accessibilityData: AccessibilityDataXXXX
)
