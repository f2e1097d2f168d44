/*
 * Zero-argument factory, shared through INSTANCE, that builds a new PlaylistRepository over the
 * app database's play-record DAO on every invoke.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import functions.Function0Type;

import lambdas.Lambda;

public final class ArtistDaoFactory extends Lambda implements
        Function0Type {
    public static final ArtistDaoFactory INSTANCE = new ArtistDaoFactory();

    public ArtistDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PlaylistRepository(AppDatabase.Companion.getInstance().getPlayRecordDao());
    }
}
