/*
 * Sorts Music by createTime from newest to oldest by swapping the arguments, so 200 comes before
 * 100; a null item compares equal.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

public final class CreateTimeDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Music a = (Music)first;
        Music b = (Music)second;
        return a != null && b != null ? Long.compare(b.createTime, a.createTime) : 0;
    }
}
