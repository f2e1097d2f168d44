/*
 * Holds one entry of the radio play queue: the station's display and stream fields, plus its own
 * playback state (resume position, whether it is the current entry, and its place in the order).
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "radio_playqueue")
data class RadioPlayQueue(
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "descr")
    val desc: String,
    @ColumnInfo(name = "thumbnail_url")
    val thumbnailUrl: String,
    @ColumnInfo(name = "music_url")
    val musicUrl: String,
    @ColumnInfo(name = "mime_type")
    val mimeType: String,
    @ColumnInfo(name = "uuid", index = true)
    val uuid: String,
    @ColumnInfo(name = "last_position")
    var lastPosition: Int = 0,
    @ColumnInfo(name = "is_current")
    var isCurrent: Boolean = false,
    @ColumnInfo(name = "play_order")
    var playOrder: Int = 0,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
)
