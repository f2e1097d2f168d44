/*
 * Holds a non-null SearchRecordDao in a public final field for other code to use.
 */
package app.music.repository;

import app.db.dao.SearchRecordDao;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceDaoHolder {
    public final SearchRecordDao dao;

    public ReferenceDaoHolder(SearchRecordDao searchRecordDao) {
        Intrinsics.checkNotNullParameter(searchRecordDao, "dao");
        this.dao = searchRecordDao;
    }
}
