package com.music.player.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as "" and every setter calls checkNotNullParameter first. For albumUri ("icon_url") and
 * publicTime ("pub_time") the SerializedName string differs from the field name, so renaming these fields
 * leaves their SerializedName values unchanged.
 */
public final class PopularSongInfo {
    @SerializedName("icon_url")
    private String albumUri = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("pub_time")
    private String publicTime = "";
    @SerializedName("artist")
    private String artist = "";

    public final String getName() {
        return name;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        name = str;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        artist = str;
    }

    public final String getAlbumUri() {
        return albumUri;
    }

    public final void setAlbumUri(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        albumUri = str;
    }

    public final String getPublicTime() {
        return publicTime;
    }

    public final void setPublicTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        publicTime = str;
    }
}
