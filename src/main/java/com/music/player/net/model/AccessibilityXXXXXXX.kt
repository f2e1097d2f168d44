/*
 * Single-field immutable wrapper for AccessibilityDataXXXXXXX; two instances are equal when those
 * match.
 */
package com.music.player.net.model

data class AccessibilityXXXXXXX(
    val accessibilityData: AccessibilityDataXXXXXXX
)
