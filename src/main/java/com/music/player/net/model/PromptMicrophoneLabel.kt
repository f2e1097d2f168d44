/*
 * Holds a list of TextHolder entries rather than one of the numbered TextRun types.
 */
package com.music.player.net.model

data class PromptMicrophoneLabel(
    val runs: List<TextHolder>
)
