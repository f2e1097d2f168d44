/*
 * Holds one playlist's stored fields (name, icon, weight order, add time, id) plus description,
 * musicCount, isPinned, sortOrder and tag as plain mutable fields. Only the five constructor
 * fields take part in equals, hashCode and toString, so changing any of the extra fields never
 * changes equality or the hash.
 */
package app.data.repo;

import a4.Intrinsics;

public final class Playlist {
    public String name;

    public String iconUri;

    public String description;
    public int musicCount;

    public int weightOrder;

    public final long addTime;

    public boolean isPinned;

    public int sortOrder;

    public int tag;

    public long id;

    public Playlist(String name, String iconUri, int weightOrder, long addTime, long id) {
        Intrinsics.e(name, "name");
        Intrinsics.e(iconUri, "iconUri");
        // description is not a constructor argument and always starts as an empty string.
        this.description = "";
        this.name = name;
        this.iconUri = iconUri;
        this.weightOrder = weightOrder;
        this.addTime = addTime;
        this.id = id;
    }

    public final void setIconUri(String iconUri) {
        Intrinsics.e(iconUri, "<set-?>");
        this.iconUri = iconUri;
    }

    public final void setName(String name) {
        Intrinsics.e(name, "<set-?>");
        this.name = name;
    }


    public Playlist() {
        // Mask 31 has bits 1, 2, 4, 8 and 16 set, so every argument takes its default: empty name
        // and icon, and zero weight order, add time and id.
        this(null, null, 0, 0L, 0L, 31);
    }

    // Kotlin default-argument constructor: each set bit in the mask replaces that argument with its default
    public  Playlist(String name, String iconUri, int weightOrder, long addTime, long id, int mask) {
    // Each bit selects one argument in order: 1 name, 2 iconUri, 4 weightOrder, 8 addTime, 16 id;
    // mask 3 replaces only the two strings and keeps the numbers as passed.
    this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : iconUri, (mask & 4) != 0 ? 0 : weightOrder, (mask & 8) != 0 ? 0 : addTime, (mask & 16) != 0 ? 0 : id);
}


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Playlist)) {
            return false;
        }
        Playlist playlist  = (Playlist) obj;
        return Intrinsics.areEqual(this.name, playlist.name) && Intrinsics.areEqual(this.iconUri, playlist.iconUri) && this.weightOrder == playlist.weightOrder && this.addTime == playlist.addTime && this.id == playlist.id;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int iconHash = 0;
        // A null name or icon hashes as 0, so hashing does not fail when either public field has
        // been set to null.
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        String iconUri = this.iconUri;
        if (iconUri != null) {
            iconHash = iconUri.hashCode();
        }
        int result = ((nameHash + iconHash) * 31) + this.weightOrder;
        long addTime = this.addTime;
        long id = this.id;
        // addTime and id are folded from long to int by XORing their halves, then joined with the
        // same multiply-by-31 step.
        return ((result * 31) + ((int) (addTime ^ (addTime >>> 32)))) * 31 + ((int) (id ^ (id >>> 32)));
    }

    @Override
    public String toString() {
        return "Playlist(name=" + this.name + ", iconUri=" + this.iconUri + ", weightOrder=" + this.weightOrder + ", addTime=" + this.addTime + ", id=" + this.id + ")";
    }
}
