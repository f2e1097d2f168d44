/*
 * Reverses the name order by passing the two namePinyin values to pd.h_2.F in swapped order; a
 * null album counts as equal.
 */
package app.viewmodel;

import app.data.repo.AlbumItem;

import java.util.Comparator;

public final class NameDescComparator implements Comparator<AlbumItem> {
    public NameDescComparator() {
    }

    @Override
    public int compare(AlbumItem albumItem2, AlbumItem albumItem) {
        return (albumItem2 == null || albumItem == null) ? 0 : pd.h_2.F(albumItem.namePinyin, albumItem2.namePinyin, true);
    }
}
