/*
 * Deletes play_record rows whose music_id appears in a given list. The IN clause text is built on
 * each call, each id is bound by position, and the statement runs between the database's c and l
 * calls with g in finally; the statement's int result is returned boxed.
 */
package com.music.player.db;

import app.data.repo.PlayRecordDaoImpl;

import java.util.List;
import java.util.concurrent.Callable;

public class DeletePlayRecordsByMusicIds implements Callable<Integer> {
    public final PlayRecordDaoImpl db;
    public final List musicIds;

    public DeletePlayRecordsByMusicIds(PlayRecordDaoImpl playRecordDaoImpl, List list) {
        this.db = playRecordDaoImpl;
        this.musicIds = list;
    }

    @Override
    public Integer call() throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM play_record where music_id in (");
        // The text appended here must hold one parameter per list element, because the loop below
        // binds indexes 1 through size.
        m2.c_2.a(sb, this.musicIds.size());
        sb.append(")");
        o2.f_2 statement = this.db.database.d(sb.toString());
        int index = 1;
        // The raw list is read as Longs, so any other element type throws ClassCastException here,
        // before c is called. For example, [3, null, 7] binds 3 at 1, NULL at 2 and 7 at 3; in SQL
        // a NULL in an IN list never equals music_id, so it matches no row.
        for (Long musicId : (List<Long>) musicIds) {
            if (musicId == null) {
                statement.a.bindNull(index);
            } else {
                statement.a.bindLong(index, musicId);
            }
            index++;
        }
        this.db.database.c();
        try {
            int count = statement.a();
            this.db.database.l();
            return Integer.valueOf(count);
        } finally {
            this.db.database.g();
        }
    }
}
