/*
 * Orders FolderItems by itemCount, smallest first: counts 3 and 5 give -2, so 3 comes first. A
 * null side compares equal.
 */
package app.viewmodel;

import java.util.Comparator;

import app.data.repo.FolderItem;

public final class CountAscComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (obj == null || obj2 == null) ? 0 : ((FolderItem) obj).itemCount - ((FolderItem) obj2).itemCount;
    }
}
