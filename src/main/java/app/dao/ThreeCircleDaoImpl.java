/*
 * Implements ThreeCircleDao on Room for ThreeCircleEntity rows, each addressed by its startDate.
 * The insert and update adapters are anonymous classes built in the constructor so they can reach
 * the shared converter. That converter turns the steps, calories and durations int arrays into
 * strings on the way in and back into arrays on the way out. complete travels as 1 or 0. Writes
 * run in transactions that commit only if no exception escapes. findByStartDate maps at most one
 * row back into an entity.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.transsion.common.db.entity.ThreeCircleConvert;
import com.transsion.common.db.entity.ThreeCircleEntity;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class ThreeCircleDaoImpl extends ThreeCircleDao {
  public final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so inserting an entity whose startDate already exists
   * overwrites that row.
   */
  public final EntityInsertionAdapter insertAdapter;

  public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

  public final ThreeCircleDeleteAllStatement deleteAllStatement;

  /**
   * A single converter instance serves both adapters and findByStartDate, so arrays are encoded
   * and decoded by the same object.
   */
  public final ThreeCircleConvert converter = new ThreeCircleConvert();

  public ThreeCircleDaoImpl(final RoomDatabase database) {
    this.__db = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        // The eight placeholders follow the column order listed here, and bind below must fill
        // them in the same order.
        return "INSERT OR REPLACE INTO `ThreeCircleEntity` (`startDate`,`steps`,`calories`,`durations`,`stepGoal`,`caloriesGoal`,`durationsGoal`,`complete`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final ThreeCircleEntity entity = (ThreeCircleEntity) o;
        statement.bindLong(1, entity.getStartDate());
        // Each array goes through the converter. A null string from it is bound as SQL NULL
        // instead of being passed to bindString.
        final String _tmp = converter.objectToString(entity.getSteps());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = converter.objectToString(entity.getCalories());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = converter.objectToString(entity.getDurations());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        statement.bindLong(5, entity.getStepGoal());
        statement.bindLong(6, entity.getCaloriesGoal());
        statement.bindLong(7, entity.getDurationsGoal());
        // complete is stored as an integer: 1 for true, 0 for false.
        final int _tmp_3 = entity.getComplete() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
      }
    };
    // The delete adapter is built but never kept.
    new ThreeCircleDeleteAdapter(database);
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public final String createQuery() {
        // Rewrites every column of the row matched by startDate. UPDATE OR ABORT stops the
        // statement on a constraint failure.
        return "UPDATE OR ABORT `ThreeCircleEntity` SET `startDate` = ?,`steps` = ?,`calories` = ?,`durations` = ?,`stepGoal` = ?,`caloriesGoal` = ?,`durationsGoal` = ?,`complete` = ? WHERE `startDate` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final ThreeCircleEntity entity = (ThreeCircleEntity) o;
        statement.bindLong(1, entity.getStartDate());
        final String _tmp = converter.objectToString(entity.getSteps());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = converter.objectToString(entity.getCalories());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = converter.objectToString(entity.getDurations());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        statement.bindLong(5, entity.getStepGoal());
        statement.bindLong(6, entity.getCaloriesGoal());
        statement.bindLong(7, entity.getDurationsGoal());
        final int _tmp_3 = entity.getComplete() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        // startDate fills both placeholder 1, the new value, and placeholder 9, the WHERE key, so
        // the key stays unchanged.
        statement.bindLong(9, entity.getStartDate());
      }
    };
    this.deleteAllStatement = new ThreeCircleDeleteAllStatement(database);
  }

  @Override
  public final void upsert(final ThreeCircleEntity entity) {
    // Runs BaseDao's default upsert inside one transaction. The insert and update calls it makes
    // commit together, or roll back together if it throws.
    __db.beginTransaction();
    try {
      BaseDao.DefaultImpls.upsert(this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void update(final ThreeCircleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose startDate matches no row changes nothing and raises no error.
      updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final long insertAndReturnId(final ThreeCircleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted or replacing row.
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
    // The shared statement is acquired outside the transaction and released in finally, so it is
    // returned even when execute throws.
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
  public final ThreeCircleEntity findByStartDate(final long ymd) {
    // ymd must equal startDate exactly. No match yields null.
    final String _sql = "SELECT * FROM ThreeCircleEntity WHERE startDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ymd);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name before reading, and a missing column throws at
      // once.
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfDurations = CursorUtil.getColumnIndexOrThrow(_cursor, "durations");
      final int _cursorIndexOfStepGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "stepGoal");
      final int _cursorIndexOfCaloriesGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesGoal");
      final int _cursorIndexOfDurationsGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "durationsGoal");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final ThreeCircleEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpStartDate;
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final int[] _tmpSteps;
        final String _tmp;
        // A NULL array column reaches the converter as null, and the converter decides what array,
        // if any, comes back.
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSteps);
        }
        _tmpSteps = converter.stringToObject(_tmp);
        final int[] _tmpCalories;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCalories);
        }
        _tmpCalories = converter.stringToObject(_tmp_1);
        final int[] _tmpDurations;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDurations)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDurations);
        }
        _tmpDurations = converter.stringToObject(_tmp_2);
        final int _tmpStepGoal;
        _tmpStepGoal = _cursor.getInt(_cursorIndexOfStepGoal);
        final int _tmpCaloriesGoal;
        _tmpCaloriesGoal = _cursor.getInt(_cursorIndexOfCaloriesGoal);
        final int _tmpDurationsGoal;
        _tmpDurationsGoal = _cursor.getInt(_cursorIndexOfDurationsGoal);
        final boolean _tmpComplete;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfComplete);
        // Any nonzero stored value reads as true, so 1 and 2 both give complete = true.
        _tmpComplete = _tmp_3 != 0;
        _result = new ThreeCircleEntity(_tmpStartDate,_tmpSteps,_tmpCalories,_tmpDurations,_tmpStepGoal,_tmpCaloriesGoal,_tmpDurationsGoal,_tmpComplete);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
