/*
 * Stores one favorite entry per track in the my_favorite table, and the unique index on music_id
 * allows at most one row for each track id.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "my_favorite",
    indices = [Index(
        value = ["music_id"],
        unique = true
    )]
)
data class MyFavorite(
    @ColumnInfo(name = "music_id") val musicId: Long,
    @ColumnInfo(name = "weight_order") var weightOrder: Int,
    @ColumnInfo(name = "add_time") val addTime: Long,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
)
