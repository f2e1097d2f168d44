/*
 * Same namePinyin comparison as NameAscComparator with the two items swapped, giving the reverse
 * order. A null side compares equal.
 */
package app.viewmodel;

import java.util.Comparator;

import app.data.repo.FolderItem;

public final class NameDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (obj == null || obj2 == null) ? 0 :
                pd.h_2.F(((FolderItem) obj2).namePinyin,(((FolderItem) obj).namePinyin), true);
    }
}
