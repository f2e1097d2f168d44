/*
 * Carries one text string; copy lets callers derive changed instances.
 */
package com.music.player.net.model

data class TextRun5(
    val text: String
)
