/*
 * Wraps a list of MicrophoneOffPromptHeaderRun values, compared by content as a data class.
 */
package com.music.player.net.model

data class MicrophoneOffPromptHeader(
    val runs: List<MicrophoneOffPromptHeaderRun>
)
