/*
 * Has the same shape as the radio search record but lives in its own search_record table, so the
 * two search histories stay apart.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_record")
data class SearchRecord(
    val name: String,
    @ColumnInfo(name = "create_time")
    var createTime: Long,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
)
