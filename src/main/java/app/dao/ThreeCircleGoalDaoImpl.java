/*
 * Implements GoalEntityDao on Room for ThreeCircleGoalEntity rows keyed by nowDay. Writes use an
 * insert adapter, an update adapter and a shared delete-all statement made once in the
 * constructor. Each write runs in a transaction that commits only if no exception escapes.
 * findById returns the goal in force on a day: the newest row whose nowDay is not after that day.
 * findByIdForUpdate needs an exact nowDay match. Both map one row into an entity or return null.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.transsion.common.db.entity.ThreeCircleGoalEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class ThreeCircleGoalDaoImpl extends GoalEntityDao {
  public final RoomDatabase __db;

  /**
   * Inserts with INSERT OR REPLACE, so a goal for an existing nowDay overwrites that row.
   */
  public final ThreeCircleGoalInsertAdapter insertAdapter;

  /**
   * Updates by nowDay, leaving the key itself unchanged.
   */
  public final ThreeCircleGoalUpdateAdapter updateAdapter;

  public final ThreeCircleGoalDeleteAllStatement deleteAllStatement;

  public ThreeCircleGoalDaoImpl(final RoomDatabase database) {
    this.__db = database;
    this.insertAdapter = new ThreeCircleGoalInsertAdapter(database);
    // The delete adapter is built but never kept.
    new ThreeCircleGoalDeleteAdapter(database);
    this.updateAdapter = new ThreeCircleGoalUpdateAdapter(database);
    this.deleteAllStatement = new ThreeCircleGoalDeleteAllStatement(database);
  }

  @Override
  public final void insert(final ThreeCircleGoalEntity entity) {
    // Goes through BaseDao's default upsert, not the insert adapter directly, inside one
    // transaction.
    __db.beginTransaction();
    try {
      BaseDao.DefaultImpls.upsert(this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void update(final ThreeCircleGoalEntity entity) {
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
  public final long insertAndReturnId(final ThreeCircleGoalEntity entity) {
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
  public final void insertIfAbsent(final List<ThreeCircleGoalEntity> entities) {
    // Wraps the superclass's insertIfAbsent in one transaction, so if it throws partway, rows it
    // already wrote are rolled back.
    __db.beginTransaction();
    try {
      super.insertIfAbsent(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public final void updateAll(final ArrayList<ThreeCircleGoalEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the update statement to each entity in turn within this single
      // transaction. An entity whose nowDay has no row changes nothing.
      updateAdapter.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, even when execute
    // throws.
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
  public final ThreeCircleGoalEntity findById(final long day) {
    // Picks the latest goal set on or before day. With rows for nowDay 10 and 20, day 15 returns
    // the row for 10, day 25 returns 20, and day 5 returns null.
    final String _sql = "SELECT * FROM ThreeCircleGoalEntity where nowDay <= ? order by nowDay DESC limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, and a missing one throws before any row is read.
      final int _cursorIndexOfNowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nowDay");
      final int _cursorIndexOfStepNumberOfCompliance = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberOfCompliance");
      final int _cursorIndexOfCaloriesGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesGoal");
      final int _cursorIndexOfSportDurationGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "sportDurationGoal");
      final ThreeCircleGoalEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpNowDay;
        _tmpNowDay = _cursor.getLong(_cursorIndexOfNowDay);
        final int _tmpStepNumberOfCompliance;
        _tmpStepNumberOfCompliance = _cursor.getInt(_cursorIndexOfStepNumberOfCompliance);
        final int _tmpCaloriesGoal;
        _tmpCaloriesGoal = _cursor.getInt(_cursorIndexOfCaloriesGoal);
        final int _tmpSportDurationGoal;
        _tmpSportDurationGoal = _cursor.getInt(_cursorIndexOfSportDurationGoal);
        _result = new ThreeCircleGoalEntity(_tmpNowDay,_tmpStepNumberOfCompliance,_tmpCaloriesGoal,_tmpSportDurationGoal);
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
  public final ThreeCircleGoalEntity findByIdForUpdate(final long nowDay) {
    // Exact match only. With rows for 10 and 20, nowDay 15 returns null here, whereas findById
    // would return the row for 10.
    final String _sql = "SELECT * FROM ThreeCircleGoalEntity WHERE nowDay = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nowDay);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNowDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nowDay");
      final int _cursorIndexOfStepNumberOfCompliance = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberOfCompliance");
      final int _cursorIndexOfCaloriesGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesGoal");
      final int _cursorIndexOfSportDurationGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "sportDurationGoal");
      final ThreeCircleGoalEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpNowDay;
        _tmpNowDay = _cursor.getLong(_cursorIndexOfNowDay);
        final int _tmpStepNumberOfCompliance;
        _tmpStepNumberOfCompliance = _cursor.getInt(_cursorIndexOfStepNumberOfCompliance);
        final int _tmpCaloriesGoal;
        _tmpCaloriesGoal = _cursor.getInt(_cursorIndexOfCaloriesGoal);
        final int _tmpSportDurationGoal;
        _tmpSportDurationGoal = _cursor.getInt(_cursorIndexOfSportDurationGoal);
        _result = new ThreeCircleGoalEntity(_tmpNowDay,_tmpStepNumberOfCompliance,_tmpCaloriesGoal,_tmpSportDurationGoal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }
}
