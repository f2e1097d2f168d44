/*
 * Orders albums by itemCount, larger first: counts 3 and 5 give 5 - 3 = 2, and null means equal.
 */
package app.viewmodel;

import app.data.repo.AlbumItem;

import java.util.Comparator;

public final class CountDescComparator implements Comparator<AlbumItem> {
    public CountDescComparator() {
    }

    @Override
    public int compare(AlbumItem o1, AlbumItem o2) {
        return (o1 == null || o2 == null) ? 0 : o2.itemCount - o1.itemCount;
    }
}
