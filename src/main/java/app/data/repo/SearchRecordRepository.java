/*
 * Keeps the MusicDao handed in after a not-null check; it defines no queries of its own.
 */
package app.data.repo;

import base.Intrinsics;

/**
 * The repository for search records.
 */
public final class SearchRecordRepository {

    public final MusicDao dao;

    public SearchRecordRepository(MusicDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }
}
