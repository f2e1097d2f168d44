/*
 * Records a queue's integer type, optional playlist id and sub type, and an ordering flag.
 */
package com.music.player.mvvm.model.bean

data class PlayQueueInfo(
    var type: Int = 0,
    var playlistId: Long? = null,
    var isOrdered: Boolean = false,
    var subType: String? = null
)
