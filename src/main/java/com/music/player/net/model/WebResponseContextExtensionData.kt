/*
 * Wraps one required hasDecorated flag; copy() is the way to change it.
 */
package com.music.player.net.model

data class WebResponseContextExtensionData(
    val hasDecorated: Boolean
)
