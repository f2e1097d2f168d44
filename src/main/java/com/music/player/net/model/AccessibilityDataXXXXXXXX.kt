package com.music.player.net.model

/**
 * Wraps one AccessibilityDataXXXXXXXXX; equality and hashCode follow its nested label.
 */
data class AccessibilityDataXXXXXXXX(
    val accessibilityData: AccessibilityDataXXXXXXXXX
)
