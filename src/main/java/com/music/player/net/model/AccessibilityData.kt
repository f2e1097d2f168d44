/*
 * Immutable value holding one non-null label string, with structural equality.
 */
package com.music.player.net.model

data class AccessibilityData(
    val label: String
)
