/*
 * Wraps a single non-null simpleText string, with no runs list, unlike the other title types.
 */
package com.music.player.net.model

data class TitleXX(
    val simpleText: String
)
