/*
 * Immutable data holder grouping a topbar logo's endpoint, icon image, override entity key,
 * tooltip text and tracking parameters.
 */
package com.music.player.net.model

data class TopbarLogoRenderer(
    val endpoint: Endpoint,
    val iconImage: IconImage,
    val overrideEntityKey: String,
    val tooltipText: TooltipText,
    val trackingParams: String
)
