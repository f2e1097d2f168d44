package com.music.player.mvvm.model.bean;

import bb.i0_2;

import x5.b_2;

/**
 * Every field starts as "" and every setter calls i0_2.f first. For albumUri ("icon_url") and
 * publicTime ("pub_time") the b_2 string differs from the field name, so renaming these fields
 * leaves their b_2 values unchanged.
 */
public final class PopularSongInfo {
    @b_2("icon_url")
    private String albumUri = "";
    @b_2("name")
    private String name = "";
    @b_2("pub_time")
    private String publicTime = "";
    @b_2("artist")
    private String artist = "";

    public final String getName() {
        return name;
    }

    public final void setName(String str) {
        i0_2.f(str, "<set-?>");
        name = str;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String str) {
        i0_2.f(str, "<set-?>");
        artist = str;
    }

    public final String getAlbumUri() {
        return albumUri;
    }

    public final void setAlbumUri(String str) {
        i0_2.f(str, "<set-?>");
        albumUri = str;
    }

    public final String getPublicTime() {
        return publicTime;
    }

    public final void setPublicTime(String str) {
        i0_2.f(str, "<set-?>");
        publicTime = str;
    }
}
