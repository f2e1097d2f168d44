/*
 * Zero-argument factory, shared through INSTANCE, that builds a new MyFavoriteRepository over the
 * app database's playlist DAO each time it is invoked.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import functions.Function0Type;

import lambdas.Lambda;

public final class FavoriteRepoFactory extends Lambda implements
        Function0Type {
    public static final FavoriteRepoFactory INSTANCE = new FavoriteRepoFactory();

    public FavoriteRepoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MyFavoriteRepository(AppDatabase.Companion.getInstance().getPlaylistDao());
    }
}
