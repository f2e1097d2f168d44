/*
 * Orders albums by itemCount, smaller first: counts 3 and 5 give -2, and a null side counts as
 * equal.
 */
package app.viewmodel;

import app.data.repo.AlbumItem;

import java.util.Comparator;

public final class CountAscComparator implements Comparator<AlbumItem> {
    public CountAscComparator() {
    }

    @Override
    public int compare(AlbumItem o2, AlbumItem o1) {
        return (o2 == null || o1 == null) ? 0 : o2.itemCount - o1.itemCount;
    }
}
