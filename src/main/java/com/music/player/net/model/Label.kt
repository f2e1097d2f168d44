/*
 * Wraps a single string as an immutable value compared by content.
 */
package com.music.player.net.model

data class Label(
    val simpleText: String
)
