/*
 * Records a download's media id, url, target path and mutable success flag.
 */
package com.music.player.mvvm.model.bean

data class DownloadInfo(
    val mediaId: Long,
    val url: String,
    val path: String,
    var isSuccess: Boolean
)
