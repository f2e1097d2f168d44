/*
 * Groups an AccessibilityXXXX value, a list of Item entries and a trackingParams string.
 */
package com.music.player.net.model

data class MenuRenderer(
    val accessibility: AccessibilityXXXX,
    val items: List<Item>,
    val trackingParams: String
)
