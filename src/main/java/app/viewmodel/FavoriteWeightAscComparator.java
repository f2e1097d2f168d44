/*
 * Orders songs by favoriteWeight, smaller first: weights 2 and 7 give -5, so 2 sorts first; null
 * counts as equal.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

public final class FavoriteWeightAscComparator implements Comparator<Music> {
    public FavoriteWeightAscComparator() {
    }

    @Override
    public int compare(Music music, Music music2) {
        return (music == null || music2 == null) ? 0 : music.favoriteWeight - music2.favoriteWeight;
    }
}
