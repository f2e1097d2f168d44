/*
 * Zero-argument factory, shared through INSTANCE, that builds a new SearchRecordRepository over
 * the app database's playlist-music DAO on each invoke.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import lambdas.Lambda;

public final class PlaylistDaoFactory extends Lambda implements
        functions.Function0Type {
    public static final PlaylistDaoFactory INSTANCE = new PlaylistDaoFactory();

    public PlaylistDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SearchRecordRepository(AppDatabase.Companion.getInstance().getPlaylistMusicDao());
    }
}
