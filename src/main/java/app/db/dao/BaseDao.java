package app.db.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Writes shared by the DAOs: inserts replace a row that clashes on a key or unique index,
 * updates match rows by id.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T object);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<? extends T> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(T object);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<? extends T> list);
}
