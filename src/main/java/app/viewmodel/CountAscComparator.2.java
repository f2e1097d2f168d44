/*
 * Sorts artist items by itemCount, smallest first; OrderByCountCoroutine2 uses it for
 * SortOrder.ASC.
 */
package app.viewmodel;

import app.data.repo.ArtistItem;
import java.util.Comparator;

public final class CountAscComparator implements Comparator {
    public CountAscComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ArtistItem first = (ArtistItem) obj;
        ArtistItem second = (ArtistItem) obj2;
        if (first == null || second == null) {
            return 0;
        }
        // Counts 3 and 5 give 3 - 5 = -2, so the 3-song artist comes first.
        return first.itemCount - second.itemCount;
    }
}
