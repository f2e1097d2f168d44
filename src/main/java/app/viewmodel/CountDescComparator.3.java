/*
 * Reverses CountAscComparator, putting the larger itemCount first: counts 3 and 5 give 2. A null
 * side compares equal.
 */
package app.viewmodel;

import java.util.Comparator;

import app.data.repo.FolderItem;

public final class CountDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (obj == null || obj2 == null) ? 0 : ((FolderItem) obj2).itemCount - ((FolderItem) obj).itemCount;
    }
}
