/*
 * Orders songs by favoriteWeight, larger first, by subtracting the first weight from the second: 2
 * against 7 gives 5; null counts as equal.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Comparator;

public final class FavoriteWeightDescComparator implements Comparator<Music> {
    public FavoriteWeightDescComparator() {
    }

    @Override
    public int compare(Music music, Music music2) {
        return (music == null || music2 == null) ? 0 : music2.favoriteWeight - music.favoriteWeight;
    }
}
