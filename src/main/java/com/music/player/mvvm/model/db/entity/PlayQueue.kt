/*
 * Room entity for one row of the play queue, holding a music id, a saved position, a current-row
 * flag and a sort order.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id default of 0 lets Room assign a fresh key when a row is inserted.
 */
@Entity(tableName = "playqueue")
data class PlayQueue(
    @ColumnInfo(name = "music_id", index = true)
    val musicId: Long,
    @ColumnInfo(name = "last_position") var lastPosition: Int = 0,
    @ColumnInfo(name = "is_current") var isCurrent: Boolean = false,
    @ColumnInfo(name = "play_order") var playOrder: Int = 0,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
)
