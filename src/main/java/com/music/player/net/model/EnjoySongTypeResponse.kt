/*
 * Mutable holder for tag and type lists, nextStartId, and retCode/retMsg.
 */
package com.music.player.net.model

data class EnjoySongTypeResponse(
    var musicTaglist: List<MusicTaglist>,
    var musicTypelist: List<MusicTypelist>,
    var nextStartId: Int,
    var retCode: Int,
    var retMsg: String
)
