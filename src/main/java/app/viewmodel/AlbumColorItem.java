/*
 * Value holder for one list entry: a name, an item count, an album URI, namePinyin, an optional
 * Music and two int codes, dataType and showType. The masked constructor fills in defaults for
 * selected fields and delegates to the full constructor. equals and hashCode use all seven fields.
 * Because the fields are mutable, changing one after the item is put into a hash-based collection
 * makes later lookups of that item fail.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

public final class AlbumColorItem {
    public CharSequence name;
    public int itemCount;
    public final String albumUri;
    public String namePinyin;
    public Music music;
    public int dataType;
    public int showType;

    public AlbumColorItem(CharSequence name, int itemCount, String albumUri, String namePinyin, Music music, int dataType, int showType) {
        // namePinyin must be non-null, because hashCode calls namePinyin.hashCode() without a null
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(namePinyin, "namePinyin");
        this.name = name;
        this.itemCount = itemCount;
        this.albumUri = albumUri;
        this.namePinyin = namePinyin;
        this.music = music;
        this.dataType = dataType;
        this.showType = showType;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public AlbumColorItem(CharSequence name, int itemCount, String albumUri, String namePinyin, Music music, int dataType, int showType, int mask) {
        // For example, mask 8 keeps every argument except namePinyin, which becomes the empty
        // string. Mask 20 (4 + 16) nulls both albumUri and music.
        this((mask & 1) != 0 ? null : name,
                (mask & 2) != 0 ? 0 : itemCount,
                (mask & 4) != 0 ? null : albumUri,
                (mask & 8) != 0 ? "" : namePinyin,
                (mask & 16) != 0 ? null : music,
                (mask & 32) != 0 ? 0 : dataType,
                (mask & 64) != 0 ? 0 : showType);
    }

    public AlbumColorItem() {
        // 127 sets all seven bits, so every field takes its default. namePinyin becomes "" and
        // passes the non-null check, even though null is passed here.
        this(null, 0, null, null, null, 0, 0, 127);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AlbumColorItem)) {
            return false;
        } else {
            AlbumColorItem item = (AlbumColorItem)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, item.name)) {
                return false;
            } else if (this.itemCount != item.itemCount) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.albumUri, item.albumUri)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.namePinyin, item.namePinyin)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.music, item.music)) {
                return false;
            } else if (this.dataType != item.dataType) {
                return false;
            } else {
                return this.showType == item.showType;
            }
        }
    }

    public int hashCode() {
        CharSequence value = this.name;
        int albumUriHash = 0;
        int result;
        if (value == null) {
            result = 0;
        } else {
            result = value.hashCode();
        }

        int count = this.itemCount;
        value = this.albumUri;
        if (value != null) {
            albumUriHash = value.hashCode();
        }

        // Hashes combine with the usual multiply-by-31 scheme, with null fields counting as 0. For
        // example, a null name, itemCount 3 and a null albumUri give (0*31+3)*31+0 = 93 at this
        // point.
        result = (result * 31 + count) * 31 + albumUriHash;
        int pinyinHash = this.namePinyin.hashCode();
        Music musicValue = this.music;
        int musicHash;
        if (musicValue == null) {
            musicHash = 0;
        } else {
            musicHash = musicValue.hashCode();
        }

        // Int overflow simply wraps here, which is acceptable for a hash.
        return (((result * 31 + pinyinHash) * 31 + musicHash) * 31 + this.dataType) * 31 + this.showType;
    }

    public String toString() {
        return "AlbumColorItem(name=" + this.name + ", itemCount=" + this.itemCount + ", albumUri=" + this.albumUri + ", namePinyin=" + this.namePinyin + ", music=" + this.music + ", dataType=" + this.dataType + ", showType=" + this.showType + ')';
    }
}
