/*
 * Immutable holder for one track's publishing and rights details; every property is non-null and
 * required, since none has a default.
 */
package com.music.player.net.model

data class PublisherMetadata(
    val album_title: String,
    val artist: String,
    val c_line: String,
    val c_line_for_display: String,
    val contains_music: Boolean,
    val explicit: Boolean,
    val id: Int,
    val isrc: String,
    val release_title: String,
    val upc_or_ean: String,
    val urn: String,
    val writer_composer: String
)
