/*
 * Immutable section-list record of contents, continuations, a sub-menu, a separator flag and ids;
 * no field has a default.
 */
package com.music.player.net.model

data class SectionListRenderer(
    val contents: List<Content>,
    val continuations: List<Continuation>,
    val hideBottomSeparator: Boolean,
    val subMenu: SubMenu,
    val targetId: String,
    val trackingParams: String
)
