/*
 * Holds one SortOrder for each of seven sort fields as a mutable value class with field-wise
 * equality, hashing and a readable string form. The full constructor lets a bit mask replace
 * chosen arguments with SortOrder.NOT_SET before null-checking every field. The no-argument
 * constructor uses that mask to start all seven at NOT_SET. Six fields have null-checked setters,
 * and all seven are public fields that can also be assigned directly.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;
import com.music.player.data.SortOrder;

public final class OrderInfo {

    /**
     * Public and non-final, so direct assignment can bypass the setters' null checks; hashCode
     * guards each field against null and equals compares through Intrinsics.areEqual.
     */
    public SortOrder name, artist, album, time, count, weight, songCount;

    public OrderInfo() {
        // Mask 127 sets bits 1 through 64, so all seven null arguments are replaced by NOT_SET
        // before any null check sees them.
        this(null, null, null, null, null, null, null, 127);
    }

    /**
     * Bit n of mask, in declaration order, forces the n-th field to NOT_SET. For example, mask = 9 (1 +
     * 8) forces name and time; count and weight keep the passed values.
     */
    public OrderInfo(SortOrder name, SortOrder artist, SortOrder album, SortOrder time, SortOrder count, SortOrder weight, SortOrder songCount, int mask) {
        // Each field is NOT_SET when its mask bit is set, else the passed value
        name = (mask & 1) != 0 ? SortOrder.NOT_SET : name;
        artist = (mask & 2) != 0 ? SortOrder.NOT_SET : artist;
        album = (mask & 4) != 0 ? SortOrder.NOT_SET : album;
        time = (mask & 8) != 0 ? SortOrder.NOT_SET : time;
        count = (mask & 16) != 0 ? SortOrder.NOT_SET : count;
        weight = (mask & 32) != 0 ? SortOrder.NOT_SET : weight;
        songCount = (mask & 64) != 0 ? SortOrder.NOT_SET : songCount;
        // Checks run after masking, so a null argument is accepted only when its bit is set; for
        // example, null for artist with mask 1 makes the check for artist throw.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(count, "count");
        Intrinsics.checkNotNullParameter(weight, "weight");
        Intrinsics.checkNotNullParameter(songCount, "songCount");
        // Reached only once all seven checks pass, so a constructed instance never starts with a
        // null field.
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.time = time;
        this.count = count;
        this.weight = weight;
        this.songCount = songCount;
    }

    /**
     * Each setter null-checks its argument under the name "<set-?>" and then overwrites only that
     * field.
     */
    public final void setAlbum(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.album = sortOrder;
    }

    public final void setArtist(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.artist = sortOrder;
    }

    public final void setCount(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.count = sortOrder;
    }

    public final void setName(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.name = sortOrder;
    }

    public final void setSongCount(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.songCount = sortOrder;
    }

    public final void setTime(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "<set-?>");
        this.time = sortOrder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns early; otherwise the other object must be an OrderInfo and all seven
        // fields must match, with two nulls counting as equal.
        if (this == other) return true;
        return (other instanceof OrderInfo)
                && Intrinsics.areEqual(name, ((OrderInfo) other).name)
                && Intrinsics.areEqual(artist, ((OrderInfo) other).artist)
                && Intrinsics.areEqual(album, ((OrderInfo) other).album)
                && Intrinsics.areEqual(time, ((OrderInfo) other).time)
                && Intrinsics.areEqual(count, ((OrderInfo) other).count)
                && Intrinsics.areEqual(weight, ((OrderInfo) other).weight)
                && Intrinsics.areEqual(songCount, ((OrderInfo) other).songCount);
    }

    @Override
    public int hashCode() {
        // Each running total is multiplied by 31 before the next field is added, null fields add
        // 0, and int overflow simply wraps. With all seven fields null every step yields 0, so the
        // result is 0. Equal instances hash the same because both methods read the same seven
        // fields.
        SortOrder name = this.name;
        int hash = (name != null ? name.hashCode() : 0) * 31;
        SortOrder artist = this.artist;
        hash = (hash + (artist != null ? artist.hashCode() : 0)) * 31;
        SortOrder album = this.album;
        hash = (hash + (album != null ? album.hashCode() : 0)) * 31;
        SortOrder time = this.time;
        hash = (hash + (time != null ? time.hashCode() : 0)) * 31;
        SortOrder count = this.count;
        hash = (hash + (count != null ? count.hashCode() : 0)) * 31;
        SortOrder weight = this.weight;
        hash = (hash + (weight != null ? weight.hashCode() : 0)) * 31;
        SortOrder songCount = this.songCount;
        return hash + (songCount != null ? songCount.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder b = android.support.v4.media.c_2.a("OrderInfo(name=");
        // Fields follow in declaration order as name=value pairs joined by ", " and closed with
        // ")"; each SortOrder prints through its own toString, and a null field prints as null.
        b.append(name);
        b.append(", artist=");
        b.append(artist);
        b.append(", album=");
        b.append(album);
        b.append(", time=");
        b.append(time);
        b.append(", count=");
        b.append(count);
        b.append(", weight=");
        b.append(weight);
        b.append(", songCount=");
        b.append(songCount);
        b.append(")");
        return b.toString();
    }
}
