/*
 * Runs the stored query against the PlayRecord DAO's database and turns each row into a PlayRecord
 * from its music_id, play_time, play_count and id columns. It returns them as a list in cursor
 * order. Cleanup of the cursor and query happens in finally on both the normal and the failing
 * paths.
 */
package com.music.player.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.repo.PlayRecord;
import app.data.repo.PlayRecordDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PlayHistoryListCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PlayHistoryListCallable(PlayRecordDaoImpl playRecordDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = playRecordDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The four lookups happen once per call. getColumnIndexOrThrow fails immediately if
            // the query's result lacks any named column.
            int musicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "music_id");
            int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
            int playCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_count");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row. With no
            // rows, the loop body never runs.
            while (cursor.moveToNext()) {
                long musicId = cursor.getLong(musicIdIndex);
                long playTime = cursor.getLong(playTimeIndex);
                int playCount = cursor.getInt(playCountIndex);
                long id = cursor.getLong(idIndex);
                // The argument order is musicId, playTime, playCount, id. For example, the values
                // 12, 5000, 2 and 8 produce PlayRecord(12, 5000, 2, 8).
                arrayList.add(new PlayRecord(musicId, playTime, playCount, id));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
