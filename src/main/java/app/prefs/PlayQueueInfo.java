/*
 * Mutable value object for a play queue's int type, optional playlist id, ordered flag and
 * optional subtype. The masked constructor swaps chosen arguments for defaults, and the
 * no-argument form uses it with every default. equals, hashCode and toString read the same four
 * fields, keeping equality and hashing consistent.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class PlayQueueInfo {

    /**
     * All four fields are public and mutable; equals and hashCode read them live, so changing one
     * alters both results for an existing instance.
     */
    public int type;
    public Long playlistId;
    public boolean isOrdered;
    public String subType;

    // Bits of mask select defaults: 1 for type, 2 for playlistId, 4 for isOrdered, 8 for subType.
    public PlayQueueInfo(int type, Long playlistId, boolean isOrdered, String subType, int mask) {
        super();
        // Example: mask 5 has bits 1 and 4 set, so type becomes 0 and isOrdered false, while
        // playlistId and subType keep the passed values; bits above 8 are ignored.
        this.type = (mask & 1) != 0 ? 0 : type;
        this.playlistId = (mask & 2) != 0 ? null : playlistId;
        this.isOrdered = (mask & 4) != 0 ? false : isOrdered;
        this.subType = (mask & 8) != 0 ? null : subType;
    }

    public PlayQueueInfo() {
        // Mask 15 sets all four bits, so every passed argument is discarded and each field takes
        // its default.
        this(0, null, false, null, 15);
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (this == obj) {
            flag = true;
        } else
        if (obj instanceof PlayQueueInfo && type == ((PlayQueueInfo) (obj = (PlayQueueInfo)obj)).type && Intrinsics.areEqual(playlistId, ((PlayQueueInfo) (obj)).playlistId) && isOrdered == ((PlayQueueInfo) (obj)).isOrdered && Intrinsics.areEqual(subType, ((PlayQueueInfo) (obj)).subType)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public int hashCode() {
        int i;
        int j;
        int k;
        // Fields fold in with multiplier 31 in declaration order, nulls adding 0 and the flag 1 or
        // 0; type 2, null id, ordered true, null subType gives ((2*31+0)*31+1)*31+0 = 59613.
        j = type;
        Object obj = playlistId;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        k = isOrdered ? 1 : 0;
        j = (j * 31 + i) * 31;
        i = k;
        if (k != 0) {
            i = 1;
        }
        obj = subType;
        if (obj != null) {
            k = obj.hashCode();
        } else {
            k = 0;
        }
        return (j + i) * 31 + k;
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder = android.support.v4.media.c_2.a("PlayQueueInfo(type=");
        stringbuilder.append(type);
        stringbuilder.append(", playlistId=");
        stringbuilder.append(playlistId);
        stringbuilder.append(", isOrdered=");
        stringbuilder.append(isOrdered);
        stringbuilder.append(", subType=");
        return androidx.activity.b_2.a(stringbuilder, subType, ")");
    }
}
