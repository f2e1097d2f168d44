/*
 * Value holder for one artist row with name, item count, albumUri and namePinyin, compared and
 * hashed on those four fields.
 */
package app.data.repo;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistItem {

    public final String name;

    public int itemCount;

    public final String albumUri;

    public String namePinyin;

    /**
     * Mutable and excluded from equals, hashCode and toString, so reassigning it leaves equality
     * and the hash untouched.
     */
    public int index;

    public ArtistItem() {
        // Passing 15 sets every mask bit, giving null name, 0 count, null albumUri and empty
        // namePinyin.
        this(null, 0, null, null, 15);
    }

    /**
     * Bit 1 of mask forces name to null, bit 2 itemCount to 0, bit 4 albumUri to null and bit 8
     * namePinyin to empty. With mask 2, ("B", 7, "x", "b") becomes "B", 0, "x", "b".
     */
    public ArtistItem(String name, int itemCount, String albumUri, String namePinyin, int mask) {
        name = (mask & 1) != 0 ? null : name;
        itemCount = (mask & 2) != 0 ? 0 : itemCount;
        albumUri = (mask & 4) != 0 ? null : albumUri;
        namePinyin = (mask & 8) != 0 ? "" : namePinyin;
        // Throws when bit 8 is clear and namePinyin is null, so the field is non-null right after
        // construction.
        Intrinsics.checkNotNullParameter(namePinyin, "namePinyin");
        this.name = name;
        this.itemCount = itemCount;
        this.albumUri = albumUri;
        this.namePinyin = namePinyin;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArtistItem) {
                ArtistItem artistItem = (ArtistItem) other;
                if (Intrinsics.areEqual(this.name, artistItem.name) && this.itemCount == artistItem.itemCount && Intrinsics.areEqual(this.albumUri, artistItem.albumUri) && Intrinsics.areEqual(this.namePinyin, artistItem.namePinyin)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.name;
        int pinyinHash = 0;
        // Same 31-based chain as AlbumItem, with null fields counting 0; name null, itemCount 1
        // and albumUri null give 31*31 = 961 before namePinyin's hash.
        int hash = (((name != null ? name.hashCode() : 0) * 31) + this.itemCount) * 31;
        String albumUri = this.albumUri;
        int uriHash = (hash + (albumUri != null ? albumUri.hashCode() : 0)) * 31;
        String namePinyin = this.namePinyin;
        if (namePinyin != null) {
            pinyinHash = namePinyin.hashCode();
        }
        return uriHash + pinyinHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ArtistItem(name=");
        sb.append(this.name);
        sb.append(", itemCount=");
        sb.append(this.itemCount);
        sb.append(", albumUri=");
        sb.append(this.albumUri);
        sb.append(", namePinyin=");
        return sb.append(this.namePinyin).append(")").toString();
    }
}
