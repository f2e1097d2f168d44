/*
 * Reads every row of a supplied query over the music columns into a list of Music objects, one per
 * row. The cursor is opened through m2.b_2.b against the DAO's database, column positions are
 * resolved by name, and each row goes to the fifteen-argument Music constructor. The query is
 * released when call returns, so each instance runs once.
 */
package com.music.player.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryAllMusic implements Callable<List<Music>> {
    public final MusicDaoImpl dao;
    public final k2.m_2 query;

    public QueryAllMusic(MusicDaoImpl musicDaoImpl, k2.m_2 query) {
        this.dao = musicDaoImpl;
        this.query = query;
    }

    @Override
    public List<Music> call() throws Exception {
        Cursor cursor = m2.b_2.b(this.dao.database, this.query, false, null);
        try {
            int uriColumn = d.d_2.a(cursor, "uri");
            int pathColumn = d.d_2.a(cursor, "path");
            int folderNameColumn = d.d_2.a(cursor, "folder_name");
            int nameColumn = d.d_2.a(cursor, "name");
            int albumColumn = d.d_2.a(cursor, "album");
            int albumUriColumn = d.d_2.a(cursor, "album_uri");
            int artistColumn = d.d_2.a(cursor, "artist");
            int mimeTypeColumn = d.d_2.a(cursor, "mime_type");
            int durationColumn = d.d_2.a(cursor, "duration");
            int createTimeColumn = d.d_2.a(cursor, "create_time");
            int videoIdColumn = d.d_2.a(cursor, "video_id");
            int sourceTypeColumn = d.d_2.a(cursor, "source_type");
            int downloadPathColumn = d.d_2.a(cursor, "download_path");
            int lyricPathColumn = d.d_2.a(cursor, "lyric_path");
            int idColumn = d.d_2.a(cursor, "id");
            // Sized to the cursor's row count so the list does not grow while filling. A cursor
            // with no rows gives an empty list, not null.
            ArrayList<Music> list = new ArrayList<>(cursor.getCount());
            // A fresh Cursor sits before the first row, so moveToNext visits row 0 first and stops
            // after the last row.
            while (cursor.moveToNext()) {
                // The argument order must match the Music constructor: duration and sourceType are
                // read as int, createTime and id as long.
                list.add(new Music(
                        cursor.getString(uriColumn),
                        cursor.getString(pathColumn),
                        cursor.getString(folderNameColumn),
                        cursor.getString(nameColumn),
                        cursor.getString(albumColumn),
                        cursor.getString(albumUriColumn),
                        cursor.getString(artistColumn),
                        cursor.getString(mimeTypeColumn),
                        cursor.getInt(durationColumn),
                        cursor.getLong(createTimeColumn),
                        cursor.getString(videoIdColumn),
                        cursor.getInt(sourceTypeColumn),
                        cursor.getString(downloadPathColumn),
                        cursor.getString(lyricPathColumn),
                        cursor.getLong(idColumn)
                ));
            }
            return list;
        } finally {
            cursor.close();
            // Released in finally so the query is freed even when a read throws; calling this
            // Callable a second time would reuse a released query.
            this.query.release();
        }
    }
}
