/*
 * Room join entity linking a playlist id to a music id, with a weight order for sorting songs
 * within the playlist.
 */
package com.music.player.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on the pair means a music id can appear at most once per playlist id. Inserting
 * a duplicate pair breaks the constraint.
 */
@Entity(
        tableName = "playlist_music",
        indices = [Index(value = ["playlist_id", "music_id"], unique = true)]
)
data class PlaylistMusic(
    @ColumnInfo(name = "playlist_id") var playlistId: Long,
    @ColumnInfo(name = "music_id") var musicId: Long,
    @ColumnInfo(name = "weight_order") var weightOrder: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
)
