package com.music.player.net.model

/**
 * Wraps one AccessibilityDataX; copy replaces the nested value as a whole.
 */
data class AccessibilityX(
    val accessibilityData: AccessibilityDataX
)
