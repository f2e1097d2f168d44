package com.music.player.net.model

/**
 * Same shape as ExampleQuery2, but typed to TextHolder5, so not interchangeable.
 */
data class ExampleQuery1(
    val runs: List<TextHolder5>
)
