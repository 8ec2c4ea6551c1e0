/*
 * Implements CloudUploadDao on a Room database. Writes go through adapters and shared statements
 * built once in the constructor. Each write runs inside a transaction that commits only when
 * setTransactionSuccessful is reached, so an exception thrown before that point rolls the write
 * back. Reads acquire a RoomSQLiteQuery, run it through DBUtil.query, and map rows to
 * CloudUploadEntity by column name. Each read closes its cursor and releases its query in finally.
 * Every method first asserts that it is not inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.transsion.common.db.entity.CloudUploadEntity;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class CloudUploadDaoImpl extends CloudUploadDao {
  /**
   * Database on which every query below runs and whose transactions wrap every write.
   */
  public final RoomDatabase __db;

  public final CloudUploadInsertAdapter insertAdapter;

  public final CloudUploadDeleteAdapter deleteAdapter;

  public final CloudUploadUpdateAdapter updateAdapter;

  public final CloudUploadDeleteByIdStatement deleteByIdStatement;

  public final CloudUploadDeleteAllStatement deleteAllStatement;

  /**
   * All statement helpers are built here against the same database, so each method reuses them
   * instead of preparing its SQL on each call.
   */
  public CloudUploadDaoImpl(final RoomDatabase database) {
    this.__db = database;
    this.insertAdapter = new CloudUploadInsertAdapter(database);
    this.deleteAdapter = new CloudUploadDeleteAdapter(database);
    this.updateAdapter = new CloudUploadUpdateAdapter(database);
    this.deleteByIdStatement = new CloudUploadDeleteByIdStatement(database);
    this.deleteAllStatement = new CloudUploadDeleteAllStatement(database);
  }

  @Override
  public final void update(final CloudUploadEntity entity) {
    // The row is matched by the entity's id. If no row has that id, nothing changes and no error
    // is raised.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final long insertAndReturnId(final CloudUploadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE with nullif(?, 0) means an id of 0 lets SQLite assign a new key, and
      // that key is returned. For example, an entity with id 0 on a table whose largest id is 7
      // typically comes back as 8. A nonzero id replaces any row already holding it.
      final long _result = insertAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends, so it is handed back even if execute throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public final void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // The id fills the single placeholder. An id with no matching row deletes nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public final ArrayList<CloudUploadEntity> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = " select * from CloudUploadEntity ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so a renamed column fails here
      // instead of yielding wrong data.
      final int _cursorIndexOfApiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apiPath");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the row count. An empty table gives an empty list, not null.
      final ArrayList<CloudUploadEntity> _result = new ArrayList<CloudUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloudUploadEntity _item;
        final String _tmpApiPath;
        // apiPath and json are nullable text, so SQL NULL becomes Java null instead of being read
        // through getString.
        if (_cursor.isNull(_cursorIndexOfApiPath)) {
          _tmpApiPath = null;
        } else {
          _tmpApiPath = _cursor.getString(_cursorIndexOfApiPath);
        }
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new CloudUploadEntity(_tmpApiPath,_tmpJson,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, so the query is returned only
      // after nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final CloudUploadEntity getById(final int id) {
    final String _sql = " select * from CloudUploadEntity where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfApiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apiPath");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final CloudUploadEntity _result;
      // Only the first matching row is read. With no match the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        final String _tmpApiPath;
        if (_cursor.isNull(_cursorIndexOfApiPath)) {
          _tmpApiPath = null;
        } else {
          _tmpApiPath = _cursor.getString(_cursorIndexOfApiPath);
        }
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new CloudUploadEntity(_tmpApiPath,_tmpJson,_tmpId);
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
  public final ArrayList<Integer> getAllIds() {
    final String _sql = " select id from CloudUploadEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only id is selected, so it is read at position 0. A NULL id would be added to the list as
      // a null Integer.
      final ArrayList<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
