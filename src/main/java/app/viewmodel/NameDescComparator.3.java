/*
 * Reverses the name order by comparing the second item's remark against the first's, ignoring
 * case, so "Banana" comes before "apple"; a null item compares equal.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class NameDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Music a = (Music)first;
        Music b = (Music)second;
        return a != null && b != null ? StringsKt.compareTo(b.remark, a.remark, true) : 0;
    }
}
