/*
 * Orders albums by namePinyin through pd.h_2.F, with true as the third argument; a null album on
 * either side counts as equal.
 */
package app.viewmodel;

import app.data.repo.AlbumItem;

import java.util.Comparator;

public final class NameAscComparator implements Comparator<AlbumItem> {
    public NameAscComparator() {
    }

    @Override
    public int compare(AlbumItem albumItem2, AlbumItem albumItem) {
        return (albumItem2 == null || albumItem == null) ? 0 : pd.h_2.F(albumItem2.namePinyin, albumItem.namePinyin, true);
    }
}
