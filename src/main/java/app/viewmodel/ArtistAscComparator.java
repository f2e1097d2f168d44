/*
 * Sorts Music by tagText from A to Z, ignoring case, so "adele" comes before "Beck"; a null item
 * compares equal to any other item.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class ArtistAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Music a = (Music)first;
        Music b = (Music)second;
        return a != null && b != null ? StringsKt.compareTo(a.tagText, b.tagText, true) : 0;
    }
}
