/*
 * Describes one search filter through a label, navigation endpoint, and status, tooltip and
 * tracking strings.
 */
package com.music.player.net.model

data class SearchFilterRenderer(
    val label: Label,
    val navigationEndpoint: NavigationEndpointXXXX,
    val status: String,
    val tooltip: String,
    val trackingParams: String
)
