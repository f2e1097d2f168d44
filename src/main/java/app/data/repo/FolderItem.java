/*
 * Value holder for one folder row with name, item count, a Music, a path and namePinyin, compared
 * and hashed on those five fields.
 */
package app.data.repo;

import kotlin.jvm.internal.Intrinsics;

import com.music.player.db.Music;

public final class FolderItem {

    public final String name;

    public int itemCount;

    public final Music music;

    public final String path;

    public String namePinyin;

    /**
     * Mutable and outside equals, hashCode and toString, so reordering items through it never
     * changes equality.
     */
    public int index;

    public FolderItem() {
        // Mask 31 sets all five low bits, so every field takes its default: null name, 0 count,
        // null music, null path, empty namePinyin.
        this(null, 0, null, null, null, 31);
    }

    /**
     * Mask bits pick defaults one field each: 1 nulls name, 2 zeroes itemCount, 4 nulls music, 8
     * nulls path, 16 empties namePinyin. For example, mask 12 with ("F", 4, m, "/p", "f") stores
     * "F", 4, null, null, "f".
     */
    public FolderItem(String name, int itemCount, Music music, String path, String namePinyin, int mask) {
        name = (mask & 1) != 0 ? null : name;
        itemCount = (mask & 2) != 0 ? 0 : itemCount;
        music = (mask & 4) != 0 ? null : music;
        path = (mask & 8) != 0 ? null : path;
        namePinyin = (mask & 16) != 0 ? "" : namePinyin;
        // Throws when bit 16 is clear and namePinyin is null, so every constructed item starts
        // with a non-null namePinyin.
        Intrinsics.checkNotNullParameter(namePinyin, "namePinyin");
        this.name = name;
        this.itemCount = itemCount;
        this.music = music;
        this.path = path;
        this.namePinyin = namePinyin;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FolderItem) {
                FolderItem folderItem = (FolderItem) other;
                // music is compared through Intrinsics.areEqual, so two items match only if their
                // Music objects are equal by Music's own equals, or both null.
                if (Intrinsics.areEqual(this.name, folderItem.name) && this.itemCount == folderItem.itemCount && Intrinsics.areEqual(this.music, folderItem.music) && Intrinsics.areEqual(this.path, folderItem.path) && Intrinsics.areEqual(this.namePinyin, folderItem.namePinyin)) {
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
        // A 31-based chain over five fields, nulls counting 0; name null, itemCount 1, music and
        // path null give 31, then 961, then 29791 before namePinyin's hash.
        int hash = (((name != null ? name.hashCode() : 0) * 31) + this.itemCount) * 31;
        Music music = this.music;
        int musicHash = (hash + (music != null ? music.hashCode() : 0)) * 31;
        String path = this.path;
        int pathHash = (musicHash + (path != null ? path.hashCode() : 0)) * 31;
        String namePinyin = this.namePinyin;
        if (namePinyin != null) {
            pinyinHash = namePinyin.hashCode();
        }
        return pathHash + pinyinHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("FolderItem(name=");
        sb.append(this.name);
        sb.append(", itemCount=");
        sb.append(this.itemCount);
        sb.append(", music=");
        sb.append(this.music);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", namePinyin=");
        return sb.append(this.namePinyin).append(")").toString();
    }
}
