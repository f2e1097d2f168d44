package com.music.player.mvvm.model.bean

import source.MusicSource

/**
 * Music search result data class
 */
data class MusicSearchResult(
    var name: String = "",

    var artist: String = "",

    var thumbnailUrl: String = "",

    var musicUrl: String = "",

    var duration: Int = 0,

    var mimeType: String = "audio/mp3",

    var source: MusicSource = MusicSource.YOUTUBE,

    var videoId: String = ""
)
