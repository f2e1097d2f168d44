/*
 * Stores and reads favorite tracks in the my_favorite table through the RoomDatabase passed in at
 * construction. The constructor builds reusable statement holders that the write methods borrow:
 * an insert adapter, an update adapter and a shared delete-by-music-id statement. Each write runs
 * inside its own transaction, which commits only if the statement finishes without throwing. Each
 * read binds its arguments to a pooled RoomSQLiteQuery and runs it through DBUtil.query. It then
 * maps each cursor row into a MyFavorite by column name, closing the cursor and releasing the
 * query afterwards.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.MyFavorite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyFavoriteDao2 implements MyFavoriteDao {
  // Every statement here is compiled against this database, and every transaction here is begun on
  // it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MyFavorite> __insertionAdapterOfMyFavorite;

  public final EntityDeletionOrUpdateAdapter<MyFavorite> __updateAdapterOfMyFavorite;

  // Holds one compiled delete statement that deleteByMusicId borrows with acquire and hands back
  // with release, so repeated calls reuse it instead of compiling the SQL again.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByMusicId;

  public MyFavoriteDao2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyFavorite = new EntityInsertionAdapter<MyFavorite>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted with a NULL id
        // rather than the literal 0. With OR REPLACE, a row that clashes on the key or a unique
        // column is overwritten instead of failing the insert.
        return "INSERT OR REPLACE INTO `my_favorite` (`music_id`,`weight_order`,`add_time`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyFavorite entity) {
        // The binding order must match the column list in createQuery: music_id, weight_order,
        // add_time, then id at index 4, which feeds the nullif.
        statement.bindLong(1, entity.getMusicId());
        statement.bindLong(2, entity.getWeightOrder());
        statement.bindLong(3, entity.getAddTime());
        statement.bindLong(4, entity.getId());
      }
    };
    // Built but never stored; no method uses it.
    new EntityDeletionOrUpdateAdapter<MyFavorite>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `my_favorite` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyFavorite entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMyFavorite = new EntityDeletionOrUpdateAdapter<MyFavorite>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The entity's id is both the new value and the row selector, so the matching row is
        // rewritten in place. OR REPLACE lets a unique-constraint clash remove the other row
        // rather than abort the update.
        return "UPDATE OR REPLACE `my_favorite` SET `music_id` = ?,`weight_order` = ?,`add_time` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyFavorite entity) {
        statement.bindLong(1, entity.getMusicId());
        statement.bindLong(2, entity.getWeightOrder());
        statement.bindLong(3, entity.getAddTime());
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByMusicId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM my_favorite WHERE music_id = ?";
        return _query;
      }
    };
    // Built but never stored; no method uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM my_favorite WHERE music_id >= 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MyFavorite myFavorite) {
    // Room's check that this blocking call is not made while a suspending transaction is active on
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyFavorite.insert(myFavorite);
      // This must run before endTransaction. If insert throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends MyFavorite> myFavorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes through the same statement inside one transaction, so a failure partway
      // leaves none of the list stored. An empty list commits without writing anything.
      __insertionAdapterOfMyFavorite.insert(myFavorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends MyFavorite> myFavorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity. An entity whose id matches no row changes
      // nothing and raises no error.
      __updateAdapterOfMyFavorite.handleMultiple(myFavorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByMusicId(final long musicId) {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement is released only after endTransaction in the finally block, so it
    // returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMusicId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, musicId);
    __db.beginTransaction();
    try {
      // The result is the number of rows removed: 2 if two favorites share this music id, 0 if
      // none do.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMusicId.release(_stmt);
    }
  }

  @Override
  public List<MyFavorite> getTopFavorites(final int limit) {
    // The row cap is a bound parameter. With limit 3, the three favorites with the smallest
    // weight_order come back in ascending order, and SQLite treats a negative limit as no cap.
    final String _sql = "SELECT * FROM my_favorite ORDER BY weight_order asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
      final int _cursorIndexOfWeightOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_order");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the row count, so an empty table yields an empty list, not null.
      final List<MyFavorite> _result = new ArrayList<MyFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyFavorite _item;
        final long _tmpMusicId;
        _tmpMusicId = _cursor.getLong(_cursorIndexOfMusicId);
        final int _tmpWeightOrder;
        _tmpWeightOrder = _cursor.getInt(_cursorIndexOfWeightOrder);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MyFavorite(_tmpMusicId,_tmpWeightOrder,_tmpAddTime,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyFavorite findByMusicId(final long id) {
    final String _sql = "SELECT * FROM my_favorite where music_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
      final int _cursorIndexOfWeightOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_order");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final MyFavorite _result;
      // Only the first matching row is mapped. With no match the method returns null, which
      // callers must handle.
      if(_cursor.moveToFirst()) {
        final long _tmpMusicId;
        _tmpMusicId = _cursor.getLong(_cursorIndexOfMusicId);
        final int _tmpWeightOrder;
        _tmpWeightOrder = _cursor.getInt(_cursorIndexOfWeightOrder);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new MyFavorite(_tmpMusicId,_tmpWeightOrder,_tmpAddTime,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByMusicIds(final List<Long> time) {
    __db.assertNotSuspendingTransaction();
    // The length of the IN list depends on the argument, so this SQL is built and compiled on
    // every call rather than held in a shared statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM my_favorite where music_id in (");
    final int _inputSize = time.size();
    // One placeholder is added per element: [3, 7] gives "in (?,?)". An empty list gives "in ()",
    // which SQLite accepts and which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : time) {
      // A null element is bound as SQL NULL, which an IN test never matches, so it removes no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The per-call statement is closed after the transaction ends. An IOException from close is
      // swallowed, so it cannot replace the returned count or an exception already propagating.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public int count2() {
    final String _sql = "SELECT count(*) FROM my_favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) produces exactly one row; the 0 branch only covers a cursor that unexpectedly has
      // none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
