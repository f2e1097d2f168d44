/*
 * Models one track both as a row of the Room table music and as a Parcelable for passing between
 * Android components. The constructor properties are the stored columns. The body adds in-memory
 * state used by lists, such as selection, loading, favorite and play-record data, pinyin keys and
 * the itemType required by MultiItemEntity. Parceling is written by hand, so writeToParcel and
 * CREATOR.createFromParcel must agree on field order.
 */
package com.music.player.mvvm.model.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.music.player.data.PlayState
import state.RadioRecordType

/**
 * Leaving id at 0 lets Room generate the key on insert, because autoGenerate treats 0 as unset.
 */
@Entity(tableName = "music")
data class Music(
    @ColumnInfo(name = "uri") var uri: String = "",
    @ColumnInfo(name = "path") var path: String = "",
    @ColumnInfo(name = "folder_name") var folderName: String = "",
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "album") var album: String = "",
    @ColumnInfo(name = "album_uri") var albumUri: String = "",
    @ColumnInfo(name = "artist") var artist: String = "",
    @ColumnInfo(name = "mime_type") var mimeType: String = "",
    @ColumnInfo(name = "duration") var duration: Int = 0,
    @ColumnInfo(name = "create_time") var createTime: Long = 0,
    @ColumnInfo(name = "video_id") var videoId: String = "",
    @ColumnInfo(name = "source_type") var sourceType: Int = 0,
    @ColumnInfo(name = "download_path") var downloadPath: String = "",
    @ColumnInfo(name = "lyric_path") var lyricPath: String = "",
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
) : MultiItemEntity, Parcelable {

    @Ignore
    override var itemType: Int = 0

    @Ignore
    var isSelected: Boolean = false

    @Ignore
    var isLoading: Boolean = false

    @Ignore
    var isFavorite: Boolean = false

    @Ignore
    var favoriteAddTime: Long = 0

    @Ignore
    var favoriteWeightOrder: Int = 0

    @Ignore
    var playRecordPlayTime: Long = 9

    @Ignore
    var playRecordPlayCount: Int = 0

    @Ignore
    var playRecordWeekPlayCount: Int = 0
    // 加一个在目录中的属性
    @Ignore
    var folderPath: String = ""
    @Ignore
    var isPlaying: PlayState = PlayState.NOT_PLAY
    @Ignore
    var radioRecordType: RadioRecordType = RadioRecordType.NORMAL

    @Ignore
    var isInGroup = false

    @Ignore
    var namePinyin: String = ""

    @Ignore
    var albumPinyin: String = ""

    @Ignore
    var artistPinyin: String = ""

    /**
     * Parcelable相关代码
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fifteen constructor fields in a fixed order that createFromParcel reads back by
     * position, so any field that is added, removed or moved must change in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeString(path)
        out.writeString(folderName)
        out.writeString(name)
        out.writeString(album)
        out.writeString(albumUri)
        out.writeString(artist)
        out.writeString(mimeType)
        out.writeInt(duration)
        out.writeLong(createTime)
        out.writeString(videoId)
        out.writeInt(sourceType)
        out.writeString(downloadPath)
        out.writeString(lyricPath)
        out.writeLong(id)
    }

    /**
     * The Parcelable framework looks up a field named CREATOR, which is why the companion carries
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Music> {
        /**
         * Each readString is forced non-null, which holds because writeToParcel only writes
         * non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel): Music {
            return Music(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Music?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints only the persisted fields, so logs leave out selection, favorite and play-record
     * state.
     */
    override fun toString(): String {
        return "Music(uri=$uri, path=$path, folderName=$folderName, name=$name, album=$album, albumUri=$albumUri, artist=$artist, mimeType=$mimeType, duration=$duration, createTime=$createTime, videoId=$videoId, sourceType=$sourceType, downloadPath=$downloadPath, lyricPath=$lyricPath, id=$id)"
    }
}
