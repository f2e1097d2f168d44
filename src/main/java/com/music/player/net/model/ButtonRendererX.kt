/*
 * Carries the same button fields as ButtonRenderer except the service endpoint and tooltip, and
 * uses different nested accessibility and icon types.
 */
package com.music.player.net.model

data class ButtonRendererX(
    val accessibilityData: AccessibilityDataXXXXXXXXXX,
    val icon: IconXXX,
    val isDisabled: Boolean,
    val size: String,
    val style: String,
    val trackingParams: String
)
