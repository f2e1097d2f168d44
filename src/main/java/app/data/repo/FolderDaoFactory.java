/*
 * Zero-argument factory, shared through INSTANCE, that builds a new PlaylistMusicRepository over
 * the app database's play-queue DAO on each invoke.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import lambdas.Lambda;

public final class FolderDaoFactory extends Lambda implements
        functions.Function0Type {
    public static final FolderDaoFactory INSTANCE = new FolderDaoFactory();

    public FolderDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PlaylistMusicRepository(AppDatabase.Companion.getInstance().getPlayQueueDao());
    }
}
