/*
 * Read-only record pairing a list of groups with a title and a tracking string.
 */
package com.music.player.net.model

data class SearchSubMenuRenderer(
    val groups: List<Group>,
    val title: TitleXXX,
    val trackingParams: String
)
