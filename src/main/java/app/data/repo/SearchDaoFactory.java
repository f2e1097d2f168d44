/*
 * Zero-argument factory, shared through INSTANCE, that builds a new PlayRecordRepository over the
 * app database's search-record DAO on each invoke.
 */
package app.data.repo;

import com.music.player.db.AppDatabase;

import lambdas.Lambda;

public final class SearchDaoFactory extends Lambda implements
        functions.Function0Type {
    public static final SearchDaoFactory INSTANCE = new SearchDaoFactory();

    public SearchDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PlayRecordRepository(AppDatabase.Companion.getInstance().getSearchRecordDao());
    }
}
