/*
 * Executes the held query against the PlayQueue DAO's database and turns every row into a
 * PlayQueue from music_id, last_position, is_current, play_order and id. It returns these in
 * cursor order. Closing the cursor and releasing the query happen in finally.
 */
package com.music.player.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.repo.PlayQueue;
import app.data.repo.PlayQueueDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class QueueItemsCallable implements Callable {
    public final PlayQueueDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueueItemsCallable(PlayQueueDaoImpl playQueueDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = playQueueDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The column lookups by name happen once. Any missing column throws before rows are
            // read, and the finally block still cleans up.
            int musicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "music_id");
            int lastPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_position");
            int isCurrentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_current");
            int playOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_order");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long musicId = cursor.getLong(musicIdIndex);
                int lastPosition = cursor.getInt(lastPositionIndex);
                // is_current is stored as an integer. Any nonzero value maps to true, so 1 gives
                // true and 0 gives false.
                boolean isCurrent = cursor.getInt(isCurrentIndex) != 0;
                int playOrder = cursor.getInt(playOrderIndex);
                long id = cursor.getLong(idIndex);
                // For example, a row with music_id 9, last_position 30000, is_current 1,
                // play_order 2 and id 4 becomes PlayQueue(9, 30000, true, 2, 4).
                arrayList.add(new PlayQueue(musicId, lastPosition, isCurrent, playOrder, id));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
