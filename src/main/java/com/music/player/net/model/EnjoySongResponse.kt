/*
 * Holds seven var fields; materiallistSize is stored on its own, not computed from materiallist's
 * length.
 */
package com.music.player.net.model

data class EnjoySongResponse(
        var interface_url: String,
        var materiallist: List<Materiallist>,
        var materiallistSize: Int,
        var nextStartId: Int,
        var resource_url: String,
        var retCode: Int,
        var retMsg: String
)
