/*
 * Describes one recording; startTime defaults to 0 when not given.
 */
package com.music.player.net.model

data class RadioRecordInfo(
    val url: String,
    val name: String,
    val path: String,
    val startTime: Long = 0
)
