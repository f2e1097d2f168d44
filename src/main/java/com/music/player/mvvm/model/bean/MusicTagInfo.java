package com.music.player.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.mvvm.model.db.entity.Music;

public final class MusicTagInfo {
    private String name = "";
    private String album = "";
    private String artist = "";
    private String albumUri = "";

    /**
     * A null Music leaves every field as "". Otherwise the four values are copied from Music as
     * they are, without the checkNotNullParameter call that each setter makes first.
     */
    public MusicTagInfo(Music info) {
        super();
        if (info == null) {
            return;
        } else {
            String nameStr = info.getName();
            name = nameStr;
            String albumStr = info.getAlbum();
            album = albumStr;
            String artistStr = info.getArtist();
            artist = artistStr;
            String uriStr = info.getAlbumUri();
            albumUri = uriStr;
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String str) {
        // Each setter passes its argument to checkNotNullParameter before assigning it, which the constructor
        // does not do.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        name = str;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        album = str;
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
}
