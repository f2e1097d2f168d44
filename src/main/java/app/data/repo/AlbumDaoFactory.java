/*
 * Zero-argument factory, shared through INSTANCE, that builds a new MusicListRepository over the
 * app database's favorite DAO on every invoke.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import functions.Function0Type;

import lambdas.Lambda;

public final class AlbumDaoFactory extends Lambda implements
        Function0Type {
    public static final AlbumDaoFactory INSTANCE = new AlbumDaoFactory();

    public AlbumDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MusicListRepository(AppDatabase.Companion.getInstance().getFavoriteDao());
    }
}
