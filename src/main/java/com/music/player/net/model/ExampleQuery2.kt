package com.music.player.net.model

/**
 * Same shape as ExampleQuery1, but typed to TextRun6, so not interchangeable.
 */
data class ExampleQuery2(
    val runs: List<TextRun6>
)
