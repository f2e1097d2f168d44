package app.viewmodel;

import app.data.repo.ArtistItem;
import java.util.Comparator;

/**
 * Orders artists by pinyinName descending by swapping the arguments. A null artist on either side
 * compares as equal.
 */
public final class NameDescComparator implements Comparator {
    public NameDescComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ArtistItem first = (ArtistItem) obj;
        ArtistItem second = (ArtistItem) obj2;
        if (first == null || second == null) {
            return 0;
        }
        return pd.h_2.F(second.pinyinName, first.pinyinName, true);
    }
}
