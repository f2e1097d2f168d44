/*
 * Mutable holder for one search hit; every field has a default, so an empty instance can be built
 * and filled in later.
 */
package com.music.player.net.model

import source.MusicSource

data class SearchResult(
        var name: String = "",
        var artist: String = "",
        var thumbnailUrl: String = "",
        var musicUrl: String = "",
        var duration: Int = 0,
        var mimeType: String = "audio/mp3",
        var source: MusicSource = MusicSource.YOUTUBE,
        var videoId: String = ""
)
