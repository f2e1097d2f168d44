/*
 * Defines a favorite radio station that Room stores in the radio_favorite table and that can be
 * passed between Android components as a Parcelable. writeToParcel writes the nine constructor
 * fields in a fixed order. CREATOR reads them back in that same order and passes them by position
 * to the constructor, so the two lists must always change together.
 */
package com.music.player.mvvm.model.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "radio_favorite")
data class RadioItem(
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "descr")
    var desc: String = "",
    @ColumnInfo(name = "thumbnail_url")
    var thumbnailUrl: String = "",
    @ColumnInfo(name = "music_url")
    var musicUrl: String = "",
    @ColumnInfo(name = "mime_type")
    var mimeType: String = "audio/mp3",
    @ColumnInfo(name = "uuid")
    var uuid: String = "",
    @ColumnInfo(name = "source")
    var source: Int = 3,
    @ColumnInfo(name = "create_time")
    var createTime: Long = 0,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
) : Parcelable {
    /**
     * This is declared in the class body, so it is left out of equals, hashCode, copy and the
     * parcel. An item rebuilt from a parcel has adType 0 and isLike false.
     */
    var adType: Int = 0

    var isLike: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeString(desc)
            writeString(thumbnailUrl)
            writeString(musicUrl)
            writeString(mimeType)
            writeString(uuid)
            writeInt(source)
            writeLong(createTime)
            writeLong(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RadioItem> {
            // Reads follow writeToParcel's order exactly. Each string read uses !!, so a null
            // string in the parcel throws.
            override fun createFromParcel(parcel: Parcel): RadioItem = RadioItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<RadioItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
