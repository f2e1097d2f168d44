/*
 * Room entity for a named playlist with an icon URI, a sort weight and an add time.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "playlist")
data class Playlist(
        @ColumnInfo(name = "name") var name: String = "",
        @ColumnInfo(name = "icon_uri") var iconUri: String = "",
        @ColumnInfo(name = "weight_order") var weightOrder: Int = 0,
        @ColumnInfo(name = "add_time") var addTime: Long = 0,
        @ColumnInfo(name = "id")
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0
) {
    @Ignore var iconRes: Int = 0
    @Ignore var songCount: Int = 0
    @Ignore var adType: Int = 0
    @Ignore var isSelected: Boolean = false
    @Ignore var playCount: Int = 0
    @Ignore var namePinyin: String = ""
}
