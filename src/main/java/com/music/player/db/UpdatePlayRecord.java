/*
 * Hands one PlayRecord to the PlayRecordDaoImpl's updateAdapter.e, between the database's c and l
 * calls. g runs in finally, so it follows c whether or not the update or l throws; success yields
 * wc.k_2.a.
 */
package com.music.player.db;

import app.data.repo.PlayRecord;
import app.data.repo.PlayRecordDaoImpl;

import java.util.concurrent.Callable;

public class UpdatePlayRecord implements Callable<wc.k_2> {
    public final PlayRecordDaoImpl db;
    public final PlayRecord record;

    public UpdatePlayRecord(PlayRecordDaoImpl playRecordDaoImpl, PlayRecord playRecord) {
        this.db = playRecordDaoImpl;
        this.record = playRecord;
    }

    @Override
    public wc.k_2 call() throws Exception {
        this.db.database.c();
        try {
            this.db.updateAdapter.e(this.record);
            this.db.database.l();
            return wc.k_2.a;
        } finally {
            this.db.database.g();
        }
    }
}
