package com.music.player.db;

import repo.SearchRecord;
import app.data.repo.SearchRecordDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateInTransactionCallable implements Callable {
    public final SearchRecordDaoImpl dao;
    public final SearchRecord entity;

    public UpdateInTransactionCallable(SearchRecordDaoImpl searchRecordDao, SearchRecord searchRecord) {
        this.dao = searchRecordDao;
        this.entity = searchRecord;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // The finally block runs g() even if e or l throws, and l is reached only after e returns
        // normally.
        this.dao.database.c();
        try {
            this.dao.updateAdapter.e(this.entity);
            this.dao.database.l();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.g();
        }
    }
}
