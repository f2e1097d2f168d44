/*
 * Runs the held Room query on the PlayRecord DAO's database and returns the value in the first
 * column of the first row as an Integer. It returns null when the query yields no rows or that
 * value is SQL NULL.
 */
package com.music.player.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.repo.PlayRecordDaoImpl;

import java.util.concurrent.Callable;

public class FirstIntCallable implements Callable {
    public final PlayRecordDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FirstIntCallable(PlayRecordDaoImpl playRecordDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = playRecordDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory, and the null
        // argument means no cancellation signal is used.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            return (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            // Releasing returns the query to Room's shared pool after the cursor is closed, so
            // each instance should be called only once.
            this.query.release();
        }
    }
}
