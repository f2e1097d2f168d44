package com.music.player.net.model

/**
 * Same shape as ExampleQuery1, but typed to TextHolder6, so not interchangeable.
 */
data class ExampleQuery2(
    val runs: List<TextHolder6>
)
