/*
 * Passes one Music to MusicDaoImpl's insertAdapter, whose INSERT OR REPLACE binder is defined
 * there, between the database's c and l calls, with g in finally. MusicDaoImpl.insert schedules it
 * with a flag of true.
 */
package com.music.player.db;

import java.util.concurrent.Callable;

public class InsertMusic implements Callable<wc.k_2> {
    public final MusicDaoImpl dao;
    public final Music music;

    public InsertMusic(MusicDaoImpl musicDaoImpl, Music music) {
        this.dao = musicDaoImpl;
        this.music = music;
    }

    @Override
    public wc.k_2 call() throws Exception {
        this.dao.database.c();
        try {
            this.dao.insertAdapter.f(this.music);
            this.dao.database.l();
            return wc.k_2.a;
        } finally {
            this.dao.database.g();
        }
    }
}
