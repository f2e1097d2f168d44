/*
 * Removes one row from the music table by id through the DAO's shared delete statement. It binds
 * the id at index 1, runs the statement between the database's c and l calls, and in finally calls
 * g and hands the statement back.
 */
package com.music.player.db;

import java.util.concurrent.Callable;

public class DeleteMusicById implements Callable<wc.k_2> {
    public final MusicDaoImpl dao;
    public final long musicId;

    public DeleteMusicById(MusicDaoImpl musicDaoImpl, long musicId) {
        this.dao = musicDaoImpl;
        this.musicId = musicId;
    }

    @Override
    public wc.k_2 call() throws Exception {
        // Taken from the DAO's shared holder. The finally block compares it with the holder's c
        // field, so only this exact object is handed back.
        o2.f_2 statement = this.dao.deleteStatement.a();
        statement.a.bindLong(1, this.musicId);
        this.dao.database.c();
        try {
            statement.a();
            this.dao.database.l();
            return wc.k_2.a;
        } finally {
            this.dao.database.g();
            // hand the shared statement back so it can be reused
            k2.n_2 deleteStatement = this.dao.deleteStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
        }
    }
}
