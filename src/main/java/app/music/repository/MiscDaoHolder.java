/*
 * Holds a non-null RadioSearchRecordDao in a public final field; the constructor throws on null.
 */
package app.music.repository;

import app.db.dao.RadioSearchRecordDao;
import kotlin.jvm.internal.Intrinsics;

public final class MiscDaoHolder {
    public final RadioSearchRecordDao dao;

    public MiscDaoHolder(RadioSearchRecordDao radioSearchRecordDao) {
        Intrinsics.checkNotNullParameter(radioSearchRecordDao, "dao");
        this.dao = radioSearchRecordDao;
    }
}
