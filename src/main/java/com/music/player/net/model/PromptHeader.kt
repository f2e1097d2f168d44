/*
 * Holds a non-null list of TextRun9 entries, kept in list order.
 */
package com.music.player.net.model

data class PromptHeader(
    val runs: List<TextRun9>
)
