/*
 * Wraps a list of MicrophoneButtonAriaLabelRun values; the type allows an empty list.
 */
package com.music.player.net.model

data class MicrophoneButtonAriaLabel(
    val runs: List<MicrophoneButtonAriaLabelRun>
)
