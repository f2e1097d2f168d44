/*
 * Immutable request body for a music type query, holding six fields read through getters. Its
 * shorter constructors fill defaults through the mask constructor before the full constructor
 * null-checks the four strings.
 */
package com.music.player.net.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EnjoyMusicTypeRequest {
    private final String lang;
    private final String pkgName;
    private final String requestId;
    private final int startId;
    private final String versionName;
    private final int isSupport;

    public EnjoyMusicTypeRequest() {
        // Mask 63 sets all six bits, so every field takes its default and the nulls are replaced
        // before they are checked.
        this(null, 0, null, null, null, 0, 63, null);
    }

    /**
     * Throws if requestId, lang, versionName or pkgName is null.
     */
    public EnjoyMusicTypeRequest(String requestId, int startId, String lang, String versionName, String pkgName, int isSupport) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        this.requestId = requestId;
        this.startId = startId;
        this.lang = lang;
        this.versionName = versionName;
        this.pkgName = pkgName;
        this.isSupport = isSupport;
    }

    public EnjoyMusicTypeRequest(String requestId) {
        // Mask 62 is 63 without bit 1, so only requestId is kept as given and must not be null.
        this(requestId, 0, null, null, null, 0, 62, null);
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getStartId() {
        return this.startId;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final int isSupport() {
        return this.isSupport;
    }

    // Each bit of defaultsMask selects the default value for the matching parameter
    public EnjoyMusicTypeRequest(String requestId, int startId, String lang, String versionName, String pkgName, int isSupport, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits run in parameter order from 1 for requestId to 32 for isSupport; here the default
        // startId is 0, and the default isSupport is 4.
        this((defaultsMask & 1) != 0 ? "" : requestId, (defaultsMask & 2) != 0 ? 0 : startId, (defaultsMask & 4) != 0 ? "en-US" : lang, (defaultsMask & 8) != 0 ? "4.0.0" : versionName, (defaultsMask & 16) != 0 ? "music.player.musicplayer.networkmusic.lyrics.lyr" : pkgName, (defaultsMask & 32) != 0 ? 4 : isSupport);
    }
}
