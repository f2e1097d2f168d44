/*
 * Loads at most one PlayRecord from a supplied query on the PlayRecordDaoImpl's database, reading
 * music_id, play_time, play_count and id by column name.
 */
package com.music.player.db;

import android.database.Cursor;

import app.data.repo.PlayRecord;
import app.data.repo.PlayRecordDaoImpl;

import java.util.concurrent.Callable;

public class QueryPlayRecord implements Callable<PlayRecord> {
    public final k2.m_2 query;
    public final PlayRecordDaoImpl owner;

    public QueryPlayRecord(PlayRecordDaoImpl playRecordDaoImpl, k2.m_2 query) {
        this.owner = playRecordDaoImpl;
        this.query = query;
    }

    @Override
    public PlayRecord call() throws Exception {
        PlayRecord playRecord = null;
        Cursor cursor = m2.b_2.b(this.owner.database, this.query, false, null);
        try {
            int musicIdColumn = d.d_2.a(cursor, "music_id");
            int playTimeColumn = d.d_2.a(cursor, "play_time");
            int playCountColumn = d.d_2.a(cursor, "play_count");
            int idColumn = d.d_2.a(cursor, "id");
            // Only the first row is used. With no rows the result stays null, so callers must
            // handle null.
            if (cursor.moveToFirst()) {
                playRecord = new PlayRecord(cursor.getLong(musicIdColumn), cursor.getLong(playTimeColumn), cursor.getInt(playCountColumn), cursor.getLong(idColumn));
            }
            return playRecord;
        } finally {
            cursor.close();
            // The query is released here even when reading fails, so this Callable runs only once.
            this.query.release();
        }
    }
}
