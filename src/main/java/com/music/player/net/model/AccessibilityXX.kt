package com.music.player.net.model

/**
 * Wraps one AccessibilityDataXX, putting its label one level down.
 */
data class AccessibilityXX(
    val accessibilityData: AccessibilityDataXX
)
