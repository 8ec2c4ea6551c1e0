/*
 * Reads and writes WatchSleepListEntity rows through the Room database given to the constructor,
 * with time as the key that updates and deletes match on. The sleepList column holds text: the
 * shared converter turns the list into a string when binding and back into a list when reading.
 * Writes run inside a transaction that is ended in finally. The two queries each take a pooled
 * statement, read at most one row into a new entity, and close the cursor and release the
 * statement on every path.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import com.transsion.common.db.entity.SleepBean;
import com.transsion.common.db.entity.SleepBeanListConvert;
import com.transsion.common.db.entity.WatchSleepListEntity;
import androidx.room.util.CursorUtil;

import java.util.List;

public final class WatchSleepListDaoImpl extends WatchSleepListDao {

    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    public final RoomDatabase database;
    /**
     * One converter instance serves the insert and update binders and both queries, so its string
     * form has to turn back into the same list for stored data to read back.
     */
    public final SleepBeanListConvert converter = new SleepBeanListConvert();
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    public final WatchSleepDeleteAllStatement deleteAllStatement;

    @Override
    public final void update(WatchSleepListEntity obj) {
        WatchSleepListEntity watchSleepListEntity = (WatchSleepListEntity) obj;
        RoomDatabase __db = this.database;
        // Room check that throws when this blocking call is made from a suspending transaction
        // context; every method here runs it before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE keyed by time and ignores the returned row count, so updating
            // a time with no stored row changes nothing and does not fail.
            updateAdapter.handle(watchSleepListEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final long insertAndReturnId(WatchSleepListEntity obj) {
        WatchSleepListEntity watchSleepListEntity = (WatchSleepListEntity) obj;
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row; with OR REPLACE, a conflicting existing
            // row is removed before the new one is inserted.
            long _result = insertAdapter.insertAndReturnId(watchSleepListEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public WatchSleepListDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // The insert binder fills the four placeholders in the order time, sleepList, mac,
        // complete, matching the column list in the SQL.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `WatchSleepListEntity` (`time`,`sleepList`,`mac`,`complete`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
                WatchSleepListEntity value = (WatchSleepListEntity) obj;
                statement.bindLong(1, value.getTime());
                String _tmp = WatchSleepListDaoImpl.this.converter.objectToString(value.getSleepList());
                // A null from the converter is stored as SQL NULL rather than as text.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getMac() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMac());
                }
                // complete is stored as 1 for true and 0 for false; reads treat any nonzero value
                // as true.
                int _tmp_1 = value.getComplete() ? 1 : 0;
                statement.bindLong(4, (long) _tmp_1);
            }
        };
        new WatchSleepDeleteAdapter(__db);
        // Binds the same four values as the insert, then time again for the WHERE clause. The row
        // found by time keeps the same time, and only sleepList, mac and complete change.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `WatchSleepListEntity` SET `time` = ?,`sleepList` = ?,`mac` = ?,`complete` = ? WHERE `time` = ?";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
                WatchSleepListEntity value = (WatchSleepListEntity) obj;
                statement.bindLong(1, value.getTime());
                String _tmp = WatchSleepListDaoImpl.this.converter.objectToString(value.getSleepList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getMac() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMac());
                }
                int _tmp_1 = value.getComplete() ? 1 : 0;
                statement.bindLong(4, (long) _tmp_1);
                statement.bindLong(5, value.getTime());
            }
        };
        // Built once and reused by deleteAll through acquire and release.
        this.deleteAllStatement = new WatchSleepDeleteAllStatement(__db);
    }

    @Override
    public final void deleteAll() {
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement goes
        // back for reuse even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public final WatchSleepListEntity getLatest(long time) {
        // Picks the newest row at or before time whose stored sleepList text is not exactly '[]'.
        // For rows at 100, 200 (with '[]') and 300, getLatest(250) returns the row at 100. Rows
        // whose sleepList is NULL are skipped too, because comparing NULL with != yields no match.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSleepListEntity WHERE time <= ? AND sleepList!='[]' ORDER BY time DESC LIMIT 1", 1);
        _statement.bindLong(1, time);
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor without copying it, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once; a missing column throws instead of
            // reading the wrong field.
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfSleepList = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepList");
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            WatchSleepListEntity watchSleepListEntity = null;
            // An empty result leaves the entity null, and that null is what the caller receives.
            if (_cursor.moveToFirst()) {
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                // A NULL sleepList reaches the converter as null, and the converter decides which
                // list that becomes.
                String _tmp = _cursor.isNull(_cursorIndexOfSleepList) ? null : _cursor.getString(_cursorIndexOfSleepList);
                List<SleepBean> _tmpSleepList = this.converter.stringToObject(_tmp);
                String _tmpMac = _cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac);
                int _tmp_1 = _cursor.getInt(_cursorIndexOfComplete);
                boolean _tmpComplete = _tmp_1 != 0;
                WatchSleepListEntity _entity = new WatchSleepListEntity(_tmpTime, _tmpSleepList, _tmpMac, _tmpComplete);
                watchSleepListEntity = _entity;
            }
            return watchSleepListEntity;
        } finally {
            // Runs on every path, including exceptions thrown by the converter, so neither the
            // cursor nor the pooled query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final WatchSleepListEntity getBetween(long startTime, long endTime) {
        // BETWEEN includes both ends: with startTime 100 and endTime 200, rows at 100 and at 200
        // both match. Only the first returned row is read, and with no ORDER BY, SQLite decides
        // which row comes first when several match.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSleepListEntity WHERE time BETWEEN ? AND ?", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfSleepList = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepList");
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            WatchSleepListEntity watchSleepListEntity = null;
            if (_cursor.moveToFirst()) {
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                String _tmp = _cursor.isNull(_cursorIndexOfSleepList) ? null : _cursor.getString(_cursorIndexOfSleepList);
                List<SleepBean> _tmpSleepList = this.converter.stringToObject(_tmp);
                String _tmpMac = _cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac);
                int _tmp_1 = _cursor.getInt(_cursorIndexOfComplete);
                boolean _tmpComplete = _tmp_1 != 0;
                WatchSleepListEntity _entity = new WatchSleepListEntity(_tmpTime, _tmpSleepList, _tmpMac, _tmpComplete);
                watchSleepListEntity = _entity;
            }
            // Null when no row lies in the range.
            return watchSleepListEntity;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
