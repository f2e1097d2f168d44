package com.music.player.ui.model

import com.music.player.data.SourceType

/**
 * 音乐搜索结果数据类
 */
data class MusicSearchResult(
    var name: String = "",                    // 标题
    var artist: String = "",                 // 艺术家
    var thumbnailUrl: String = "",            // 缩略图URL
    var musicUrl: String = "",               // 音频URL
    var duration: Int = 0,                   // 音频时长
    var mimeType: String = "audio/mp3",      // 音频编码格式
    var source: SourceType = SourceType.YOUTUBE, // 平台来源
    var videoId: String = "",                      //影视id
)
