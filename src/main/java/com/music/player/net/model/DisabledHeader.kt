/*
 * Holds an ordered list of TextRun3 values as its only field.
 */
package com.music.player.net.model

data class DisabledHeader(
        val runs: List<TextRun3>
)
