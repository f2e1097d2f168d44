/*
 * Immutable value pairing an apiUrl string with a sendPost flag; equality compares both fields.
 */
package com.music.player.net.model

data class WebCommandMetadataXXX(
    val apiUrl: String,
    val sendPost: Boolean
)
