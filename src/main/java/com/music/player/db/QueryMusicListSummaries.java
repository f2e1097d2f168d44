/*
 * Turns the rows of a supplied playlist query into Playlist objects built from name, icon_uri,
 * weight_order, add_time and id. The cursor comes from m2.b_2.b on the PlaylistDaoImpl's database
 * and column positions are looked up by name. Every row is read in order, and the cursor is closed
 * and the query released in finally, so one instance serves one call.
 */
package com.music.player.db;

import android.database.Cursor;

import app.data.repo.Playlist;
import app.data.repo.PlaylistDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryMusicListSummaries implements Callable<List<Playlist>> {
    public final PlaylistDaoImpl holder;
    public final k2.m_2 query;

    public QueryMusicListSummaries(PlaylistDaoImpl playlistDaoImpl, k2.m_2 query) {
        this.holder = playlistDaoImpl;
        this.query = query;
    }

    @Override
    public List<Playlist> call() throws Exception {
        Cursor cursor = m2.b_2.b(this.holder.database, this.query, false, null);
        try {
            int nameColumn = d.d_2.a(cursor, "name");
            int iconUriColumn = d.d_2.a(cursor, "icon_uri");
            int weightOrderColumn = d.d_2.a(cursor, "weight_order");
            int addTimeColumn = d.d_2.a(cursor, "add_time");
            int idColumn = d.d_2.a(cursor, "id");
            ArrayList<Playlist> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // weight_order is read as int, and add_time and id as long. An empty result gives
                // an empty list.
                list.add(new Playlist(
                        cursor.getString(nameColumn),
                        cursor.getString(iconUriColumn),
                        cursor.getInt(weightOrderColumn),
                        cursor.getLong(addTimeColumn),
                        cursor.getLong(idColumn)
                ));
            }
            return list;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
