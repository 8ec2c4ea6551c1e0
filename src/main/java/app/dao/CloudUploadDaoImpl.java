package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.s_2;

import com.transsion.common.db.entity.CloudUploadEntity;

import java.util.ArrayList;

import logging.AppLogger;
import sqlite.SqlStatement;
import app.util.CommonUtils2;

/**
 * DAO for CloudUploadEntity rows keyed by an int id. apiPath and json may be null.
 */
public final class CloudUploadDaoImpl extends CloudUploadDao {
  public final RoomDatabase __db;

  public final CloudUploadInsertAdapter insertAdapter;

  public final CloudUploadDeleteAdapter deleteAdapter;

  public final CloudUploadUpdateAdapter updateAdapter;

  public final CloudUploadDeleteByIdStatement deleteByIdStatement;

  public final CloudUploadDeleteAllStatement deleteAllStatement;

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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on the entity's id. If no row has that id, nothing changes.
      updateAdapter.f(entity);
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
      final long _result = insertAdapter.h(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SqlStatement _stmt = deleteAllStatement.acquire();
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
    // The id is bound before the transaction begins. The statement is released after
    // endTransaction in finally, even if execute throws.
    final SqlStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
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
    final s_2 _statement = s_2.c(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CommonUtils2.rawQuery(__db, _statement);
    try {
      final int _cursorIndexOfApiPath = AppLogger.getColumnIndex(_cursor, "apiPath");
      final int _cursorIndexOfJson = AppLogger.getColumnIndex(_cursor, "json");
      final int _cursorIndexOfId = AppLogger.getColumnIndex(_cursor, "id");
      // The list is sized from getCount. An empty table gives an empty list, never null.
      final ArrayList<CloudUploadEntity> _result = new ArrayList<CloudUploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CloudUploadEntity _item;
        final String _tmpApiPath;
        // NULL apiPath or json values are passed to the entity as null.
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
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public final CloudUploadEntity getById(final int id) {
    final String _sql = " select * from CloudUploadEntity where id =?";
    final s_2 _statement = s_2.c(1, _sql);
    int _argIndex = 1;
    _statement.R(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CommonUtils2.rawQuery(__db, _statement);
    try {
      final int _cursorIndexOfApiPath = AppLogger.getColumnIndex(_cursor, "apiPath");
      final int _cursorIndexOfJson = AppLogger.getColumnIndex(_cursor, "json");
      final int _cursorIndexOfId = AppLogger.getColumnIndex(_cursor, "id");
      final CloudUploadEntity _result;
      // Only the first match is read. If there is no row for the id, the method returns null.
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
      _statement.d();
    }
  }

  @Override
  public final ArrayList<Integer> getAllIds() {
    final String _sql = " select id from CloudUploadEntity";
    final s_2 _statement = s_2.c(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CommonUtils2.rawQuery(__db, _statement);
    try {
      // The column is read by position 0, since the query selects only id.
      final ArrayList<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id is added as a null element rather than skipped.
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
      _statement.d();
    }
  }
}
