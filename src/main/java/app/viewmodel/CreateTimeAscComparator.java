/*
 * Sorts Music by createTime from oldest to newest, so 100 comes before 200; a null item compares
 * equal to any other item.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

public final class CreateTimeAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Music a = (Music)first;
        Music b = (Music)second;
        return a != null && b != null ? Long.compare(a.createTime, b.createTime) : 0;
    }
}
