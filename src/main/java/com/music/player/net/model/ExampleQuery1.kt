package com.music.player.net.model

/**
 * Same shape as ExampleQuery2, but typed to TextRun5, so not interchangeable.
 */
data class ExampleQuery1(
    val runs: List<TextRun5>
)
