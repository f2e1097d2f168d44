/*
 * Bundles a list of filters with a title and tracking string.
 */
package com.music.player.net.model

data class SearchFilterGroupRenderer(
    val filters: List<Filter>,
    val title: TitleXX,
    val trackingParams: String
)
