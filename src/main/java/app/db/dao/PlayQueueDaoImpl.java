/*
 * Implements PlayQueueDao against the playqueue table on the RoomDatabase given at construction.
 * The constructor prepares an insert adapter and an update adapter, plus four shared statements:
 * clear current, delete by music id, delete all, and delete all but one music id. Each write
 * method borrows one of these and runs it in a transaction that commits only when nothing throws,
 * then gives it back in a finally block. getAll maps each row to a PlayQueue in play_order order,
 * turning the stored is_current integer back into a boolean.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.mvvm.model.db.entity.PlayQueue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayQueueDaoImpl implements PlayQueueDao {
  // Every statement compiles against this database and every transaction begins on it; all methods
  // share it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PlayQueue> __insertionAdapterOfPlayQueue;

  public final EntityDeletionOrUpdateAdapter<PlayQueue> __updateAdapterOfPlayQueue;

  // Each SharedSQLiteStatement field keeps one compiled statement that its method reuses across
  // calls through acquire and release.
  public final SharedSQLiteStatement __preparedStmtOfClearCurrent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByMusicId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOthers;

  public PlayQueueDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayQueue = new EntityInsertionAdapter<PlayQueue>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif stores an id of 0 as NULL rather than 0. OR REPLACE makes a clash on the key or a
        // unique column overwrite the existing queue row instead of failing.
        return "INSERT OR REPLACE INTO `playqueue` (`music_id`,`last_position`,`is_current`,`play_order`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayQueue entity) {
        statement.bindLong(1, entity.getMusicId());
        statement.bindLong(2, entity.getLastPosition());
        final int _tmp;
        // The boolean is stored as 1 or 0; getAll turns it back into a boolean with a non-zero
        // test.
        _tmp = entity.isCurrent() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getPlayOrder());
        statement.bindLong(5, entity.getId());
      }
    };
    // Built but never stored; no method uses it.
    new EntityDeletionOrUpdateAdapter<PlayQueue>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `playqueue` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayQueue entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPlayQueue = new EntityDeletionOrUpdateAdapter<PlayQueue>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The entity's id fills both SET id and WHERE id (indexes 5 and 6), so the row is updated
        // in place. OR REPLACE resolves unique-constraint clashes by dropping the other row.
        return "UPDATE OR REPLACE `playqueue` SET `music_id` = ?,`last_position` = ?,`is_current` = ?,`play_order` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlayQueue entity) {
        statement.bindLong(1, entity.getMusicId());
        statement.bindLong(2, entity.getLastPosition());
        final int _tmp;
        _tmp = entity.isCurrent() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getPlayOrder());
        statement.bindLong(5, entity.getId());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfClearCurrent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This marks every row as not current in one statement; on an empty table it changes
        // nothing.
        final String _query = "UPDATE playqueue SET is_current = 0";
        return _query;
      }
    };
    // Built but never stored; no method uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE playqueue SET is_current = 1, last_position = ? WHERE music_id = ?";
        return _query;
      }
    };
    // Built but never stored; no method uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE playqueue SET play_order = ? WHERE music_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMusicId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playqueue WHERE music_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playqueue";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOthers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With music id 5, every row whose music_id is not 5 is removed, and all rows for 5 stay.
        final String _query = "DELETE FROM playqueue where music_id != ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayQueue object) {
    // Room's check that this blocking call is not made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayQueue.insert(object);
      // This is reached only if insert returned normally; otherwise endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends PlayQueue> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so an exception partway leaves none of
      // it stored.
      __insertionAdapterOfPlayQueue.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PlayQueue object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this entity's id. If no row has that id, nothing changes and no
      // error is raised.
      __updateAdapterOfPlayQueue.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends PlayQueue> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per entity, all inside a single transaction that is rolled back as a
      // whole if any element throws.
      __updateAdapterOfPlayQueue.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMusicId(final long musicId) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed here and released after endTransaction in finally, so it goes back
    // to its holder even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMusicId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, musicId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether any row was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMusicId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // This removes every queue row; on an empty table it does nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOthers(final long musicId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOthers.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, musicId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOthers.release(_stmt);
    }
  }

  @Override
  public void clearCurrent() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it is executed exactly as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCurrent.release(_stmt);
    }
  }

  @Override
  public List<PlayQueue> getAll() {
    final String _sql = "SELECT * FROM playqueue ORDER BY play_order asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor itself rather than an in-memory copy, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
      final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
      // The index is looked up once by name before the loop; a missing column throws.
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current");
      final int _cursorIndexOfPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "play_order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the row count, so an empty queue gives an empty list, not null.
      final List<PlayQueue> _result = new ArrayList<PlayQueue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayQueue _item;
        final long _tmpMusicId;
        _tmpMusicId = _cursor.getLong(_cursorIndexOfMusicId);
        final int _tmpLastPosition;
        _tmpLastPosition = _cursor.getInt(_cursorIndexOfLastPosition);
        final boolean _tmpIsCurrent;
        final int _tmp;
        // Any non-zero stored value reads as current, so 1 (or even 2) maps to true and only 0
        // maps to false.
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
        _tmpIsCurrent = _tmp != 0;
        final int _tmpPlayOrder;
        _tmpPlayOrder = _cursor.getInt(_cursorIndexOfPlayOrder);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new PlayQueue(_tmpMusicId,_tmpLastPosition,_tmpIsCurrent,_tmpPlayOrder,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
