/*
 * Single-flag value holding only sendPost; equality depends solely on that Boolean.
 */
package com.music.player.net.model

data class WebCommandMetadataXXXXXXXXX(
    val sendPost: Boolean
)
