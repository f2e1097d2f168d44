/*
 * Stores, lists and deletes radio entries through the RadioFavoriteDao passed in; the constructor
 * and both write methods reject null arguments.
 */
package app.music.repository;

import app.db.dao.RadioFavoriteDao;
import com.music.player.mvvm.model.db.entity.RadioItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RadioRepository {
    public final RadioFavoriteDao radioDao;

    public RadioRepository(RadioFavoriteDao radioFavoriteDao) {
        Intrinsics.checkNotNullParameter(radioFavoriteDao, "dao");
        this.radioDao = radioFavoriteDao;
    }

    public final List<RadioItem> getRadioItems() {
        return this.radioDao.getAll();
    }

    /**
     * A null item throws before the DAO is reached.
     */
    public final void insertRadioItem(RadioItem radioItem) {
        Intrinsics.checkNotNullParameter(radioItem, "item");
        this.radioDao.insert(radioItem);
    }

    /**
     * Deletes by the entry's uuid string; the uuid must be non-null.
     */
    public final void deleteRadioItem(String str) {
        Intrinsics.checkNotNullParameter(str, "uuid");
        this.radioDao.deleteByUuid(str);
    }
}
