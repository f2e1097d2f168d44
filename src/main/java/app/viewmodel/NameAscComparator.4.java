/*
 * Compares FolderItems by namePinyin via pd.h_2.F; OrderByNameCoroutine3 fills in namePinyin
 * before sorting. A null side compares equal.
 */
package app.viewmodel;

import java.util.Comparator;

import app.data.repo.FolderItem;

public final class NameAscComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (obj == null || obj2 == null) ? 0 :
                pd.h_2.F(((FolderItem) obj).namePinyin,(((FolderItem) obj2).namePinyin), true);
    }
}
