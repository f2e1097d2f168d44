/*
 * Immutable request body for a music query, with ten fields set once by the full constructor and
 * read through getters. The shorter constructors go through the mask constructor, which swaps in
 * defaults for the chosen arguments before the full constructor runs its null checks. A null
 * string is therefore accepted only in a slot whose mask bit is set.
 */
package com.music.player.net.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EnjoyMusicRequest {
    private final String lang;
    private final int materialType;
    private final String pkgName;
    private final String requestId;
    private final int startId;
    private final int typeId;
    private final int versionCode;
    private final String versionName;
    private final int isClientVer;
    private final int isSupport;

    public EnjoyMusicRequest() {
        // Mask 1023 has all ten bits set, so every argument takes its default and the nulls passed
        // here never reach the null checks.
        this(null, 0, 0, 0, null, null, 0, null, 0, 0, 1023, null);
    }

    /**
     * Throws if any of the four string arguments is null; the int fields accept any value
     * unchecked.
     */
    public EnjoyMusicRequest(String requestId, int typeId, int startId, int isClientVer, String lang, String versionName, int versionCode, String pkgName, int isSupport, int materialType) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        this.requestId = requestId;
        this.typeId = typeId;
        this.startId = startId;
        this.isClientVer = isClientVer;
        this.lang = lang;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.pkgName = pkgName;
        this.isSupport = isSupport;
        this.materialType = materialType;
    }

    public EnjoyMusicRequest(String requestId, int typeId) {
        // Mask 1020 is 1023 with bits 1 and 2 cleared, so the given requestId and typeId are kept
        // and the other eight fields take defaults, such as startId 0 and versionCode 1440.
        this(requestId, typeId, 0, 0, null, null, 0, null, 0, 0, 1020, null);
    }

    public final String getLang() {
        return this.lang;
    }

    public final int getMaterialType() {
        return this.materialType;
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

    public final int getTypeId() {
        return this.typeId;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final int isClientVer() {
        return this.isClientVer;
    }

    public final int isSupport() {
        return this.isSupport;
    }

    // Each bit of defaultsMask selects the default value for the matching parameter
    public EnjoyMusicRequest(String requestId, int typeId, int startId, int isClientVer, String lang, String versionName, int versionCode, String pkgName, int isSupport, int materialType, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for requestId up to 512 for materialType. For
        // example, mask 6 sets typeId to 1 and startId to 0, and all other arguments pass through
        // unchanged.
        this((defaultsMask & 1) != 0 ? "" : requestId, (defaultsMask & 2) != 0 ? 1 : typeId, (defaultsMask & 4) != 0 ? 0 : startId, (defaultsMask & 8) != 0 ? 1 : isClientVer, (defaultsMask & 16) != 0 ? "en-US" : lang, (defaultsMask & 32) != 0 ? "4.0.0" : versionName, (defaultsMask & 64) != 0 ? 1440 : versionCode, (defaultsMask & 128) != 0 ? "music.player.musicplayer.networkmusic.lyrics.lyr" : pkgName, (defaultsMask & 256) != 0 ? 4 : isSupport, (defaultsMask & 512) != 0 ? 7 : materialType);
    }
}
