/*
 * Holds one track's metadata plus mutable flags, and can cross component boundaries as a
 * Parcelable. The fifteen constructor parameters are the fields that are parcelled, compared by
 * equals, hashed and printed, and the DAO binders and cursor readers in this package pass them in
 * the same order. Every other public field starts at its default on each construction, including a
 * rebuild from a parcel.
 */
package com.music.player.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.music.player.data.PlayState;

public final class Music implements Parcelable {

    public String uri;

    public String path;

    public String folderName;

    public String name;

    public String album;

    public String albumUri;

    public String artist;

    public String mimeType;

    public int duration;

    /**
     * createTime and videoId are final, so unlike most fields they can be set only through the
     * constructor or a parcel.
     */
    public final long createTime;

    public final String videoId;

    public int sourceType;

    public String downloadPath;

    public String lyricPath;

    public long id;

    /**
     * These flags and counters are not written by writeToParcel, not bound by MusicDaoImpl and not
     * part of equals or hashCode. Two Music objects that differ only here compare equal.
     */
    public boolean isSelected;
    public boolean isChecked;
    public boolean isFavorite;
    public int rating = 0;
    public long lastPlayed;
    public int playCount;
    public PlayState playState = PlayState.NOT_PLAY;
    public int position;

    /**
     * remark, tagText and extraInfo start as the empty string rather than null, and keep that
     * value until a setter runs.
     */
    public String remark = "";

    public String tagText = "";

    public String extraInfo = "";
    public boolean isHidden;

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final void setAlbumUri(String albumUri) {
        this.albumUri = albumUri;
    }

    public final void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    /**
     * Sets every string to "" and every number to 0. An id of 0 matters because MusicDaoImpl's
     * insert maps it through nullif(?, 0) to NULL.
     */
    public Music() {
        this("", "", "", "", "", "", "", "", 0, 0, "", 0, "", "", 0);
    }

    public Music(
            String uri,
            String path,
            String folderName,
            String name,
            String album,
            String albumUri,
            String artist,
            String mimeType,
            int duration,
            long createTime,
            String videoId,
            int sourceType,
            String downloadPath,
            String lyricPath,
            long id
    ) {
        this.uri = uri;
        this.path = path;
        this.folderName = folderName;
        this.name = name;
        this.album = album;
        this.albumUri = albumUri;
        this.artist = artist;
        this.mimeType = mimeType;
        this.duration = duration;
        this.createTime = createTime;
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.downloadPath = downloadPath;
        this.lyricPath = lyricPath;
        this.id = id;
    }

    public final void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * createFromParcel must read in exactly the order writeToParcel writes: eight strings, int
     * duration, long createTime, string videoId, int sourceType, two strings, then long id. Any
     * mismatch shifts every later value.
     */
    public static final Parcelable.Creator<Music> CREATOR = (Creator<Music>) new Creator() {
        @Override
        public final Music createFromParcel(Parcel in) {
            return new Music(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    in.readString(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readLong()
            );
        }

        @Override
        public final Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uri);
        parcel.writeString(path);
        parcel.writeString(folderName);
        parcel.writeString(name);
        parcel.writeString(album);
        parcel.writeString(albumUri);
        parcel.writeString(artist);
        parcel.writeString(mimeType);
        parcel.writeInt(duration);
        parcel.writeLong(createTime);
        parcel.writeString(videoId);
        parcel.writeInt(sourceType);
        parcel.writeString(downloadPath);
        parcel.writeString(lyricPath);
        parcel.writeLong(id);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be a Music whose fifteen
        // constructor fields all match, with strings compared through a4.p_2.a and numbers with
        // ==.
        if (this != other) {
            if (other instanceof Music) {
                Music music = (Music) other;
                if (a4.p_2.a(uri, music.uri) && a4.p_2.a(path, music.path) && a4.p_2.a(folderName, music.folderName) && a4.p_2.a(name, music.name) && a4.p_2.a(album, music.album) && a4.p_2.a(albumUri, music.albumUri) && a4.p_2.a(artist, music.artist) && a4.p_2.a(mimeType, music.mimeType) && duration == music.duration && createTime == music.createTime && a4.p_2.a(videoId, music.videoId) && sourceType == music.sourceType && a4.p_2.a(downloadPath, music.downloadPath) && a4.p_2.a(lyricPath, music.lyricPath) && id == music.id) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with a multiplier of 31, using 0 for a null string. Because
        // "".hashCode() is 0, a Music from the no-argument constructor hashes to 0. Keep the field
        // set identical to the one in equals.
        int hash = (uri != null ? uri.hashCode() : 0) * 31;
        hash = (hash + (path != null ? path.hashCode() : 0)) * 31;
        hash = (hash + (folderName != null ? folderName.hashCode() : 0)) * 31;
        hash = (hash + (name != null ? name.hashCode() : 0)) * 31;
        hash = (hash + (album != null ? album.hashCode() : 0)) * 31;
        hash = (hash + (albumUri != null ? albumUri.hashCode() : 0)) * 31;
        hash = (hash + (artist != null ? artist.hashCode() : 0)) * 31;
        hash = ((hash + (mimeType != null ? mimeType.hashCode() : 0)) * 31 + duration) * 31;
        long createTime = this.createTime;
        // (int)(x ^ x >>> 32) mixes the two halves of a long. For example, createTime = 1L << 32
        // gives (1L << 32) ^ 1, whose low 32 bits are 1.
        hash = (((hash + (int) (createTime ^ createTime >>> 32)) * 31 + (videoId != null ? videoId.hashCode() : 0)) * 31 + sourceType) * 31;
        hash = (hash + (downloadPath != null ? downloadPath.hashCode() : 0)) * 31;
        hash = (hash + (lyricPath != null ? lyricPath.hashCode() : 0)) * 31;
        long id = this.id;
        return hash + (int) (id ^ id >>> 32);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Music(uri=").append(uri);
        sb.append(", path=").append(path);
        sb.append(", folderName=").append(folderName);
        sb.append(", name=").append(name);
        sb.append(", album=").append(album);
        sb.append(", albumUri=").append(albumUri);
        sb.append(", artist=").append(artist);
        sb.append(", mimeType=").append(mimeType);
        sb.append(", duration=").append(duration);
        sb.append(", createTime=").append(createTime);
        sb.append(", videoId=").append(videoId);
        sb.append(", sourceType=").append(sourceType);
        sb.append(", downloadPath=").append(downloadPath);
        sb.append(", lyricPath=").append(lyricPath);
        sb.append(", id=").append(id);
        sb.append(")");
        return sb.toString();
    }
}
