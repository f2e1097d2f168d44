/*
 * Couples a clickTrackingParams string with an OpenPopupAction; both required, compared by value.
 */
package com.music.player.net.model

data class ActionX(
    val clickTrackingParams: String,
    val openPopupAction: OpenPopupAction
)
