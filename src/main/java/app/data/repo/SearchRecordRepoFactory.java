/*
 * Zero-argument factory, shared through INSTANCE, that builds a new MusicRepository over the app
 * database's music DAO each time it is invoked.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import functions.Function0Type;

import lambdas.Lambda;

public final class SearchRecordRepoFactory extends Lambda implements
        Function0Type {
    public static final SearchRecordRepoFactory INSTANCE = new SearchRecordRepoFactory();

    public SearchRecordRepoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MusicRepository(AppDatabase.Companion.getInstance().getMusicDao());
    }
}
