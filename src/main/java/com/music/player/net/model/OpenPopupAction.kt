/*
 * Pairs one Popup with a popupType string in a single immutable value.
 */
package com.music.player.net.model

data class OpenPopupAction(
    val popup: Popup,
    val popupType: String
)
