/*
 * Groups a button's accessibility data, icon, disabled flag, service endpoint, size, style,
 * tooltip and tracking params; every field is required, so none may be null.
 */
package com.music.player.net.model

data class ButtonRenderer(
    val accessibilityData: AccessibilityDataXXXXXXXX,
    val icon: IconXX,
    val isDisabled: Boolean,
    val serviceEndpoint: ServiceEndpointX,
    val size: String,
    val style: String,
    val tooltip: String,
    val trackingParams: String
)
