package com.music.player.net.model

/**
 * Wraps one AccessibilityDataXXXXXXXXXXX, so the label is read through accessibilityData.
 */
data class AccessibilityDataXXXXXXXXXX(
    val accessibilityData: AccessibilityDataXXXXXXXXXXX
)
