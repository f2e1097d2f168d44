/*
 * Room entity storing a play time and play count per music id.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Music id has no unique index here, so several rows may share one music id.
 */
@Entity(tableName = "play_record")
data class PlayRecord(
    @ColumnInfo(name = "music_id") val musicId: Long,
    @ColumnInfo(name = "play_time") var playTime: Long,
    @ColumnInfo(name = "play_count") var playCount: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
)
