/*
 * Holds a label as a list of runs; equality compares the whole list.
 */
package com.music.player.net.model

data class ConnectionErrorMicrophoneLabel(
    val runs: List<RunXXXXXXXXXXXXXXXX>
)
