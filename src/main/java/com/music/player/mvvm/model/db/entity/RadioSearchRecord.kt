/*
 * Stores one radio search term with its creation time in radio_search_record. An id of 0 lets Room
 * generate the key on insert.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "radio_search_record")
data class RadioSearchRecord(
    val name: String,
    @ColumnInfo(name = "create_time")
    var createTime: Long,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
)
