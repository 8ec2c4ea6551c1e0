/*
 * Implements the WatchHeartRateListEntity DAO on Room, with an IntListConvert in the data path:
 * insert and update turn the heart-rate list into a string column, and both reads turn that string
 * back into a list. Writes run inside explicit transactions that commit only if marked successful.
 * Reads bind their parameters, map at most one row into a new entity through its constructor, and
 * release the query in finally. The time column is the match key for update and delete.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.IntListConvert;
import com.transsion.common.db.entity.WatchHeartRateListEntity;

import java.util.List;

public final class WatchHeartRateListDaoImpl extends WatchHeartRateListDao {
    /**
     * A single instance is shared by the inner adapters, through WatchHeartRateListDaoImpl.this,
     * and by the read methods, so writes and reads go through the same converter.
     */
    public final IntListConvert converter = new IntListConvert();
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    public final WatchHeartRateListDeleteAllStatement deleteAllStatement;

    public WatchHeartRateListDaoImpl(RoomDatabase database) {
        this.database = database;
        // Written as an anonymous class so it can reach the outer converter field. It binds the
        // five columns in the order the INSERT lists them.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `WatchHeartRateListEntity` (`time`,`heartRateList`,`mac`,`complete`,`interval`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                WatchHeartRateListEntity e = (WatchHeartRateListEntity) entity;
                statement.bindLong(1, e.getTime());
                // A null from the converter is stored as SQL NULL rather than as a string. On the
                // read side, that NULL reaches stringToObject as a Java null.
                String _tmp = WatchHeartRateListDaoImpl.this.converter.objectToString(e.getHeartRateList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (e.getMac() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, e.getMac());
                }
                // SQLite has no boolean column type, so complete is stored as 1 or 0.
                statement.bindLong(4, (long) (e.getComplete() ? 1 : 0));
                statement.bindLong(5, e.getInterval());
            }
        };
        new WatchHeartRateListDeleteAdapter(database);
        // Uses the same bindings as the insert, plus time again at position 6 as the WHERE key. An
        // update therefore rewrites time with the value it matched on and never changes a row's
        // time.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `WatchHeartRateListEntity` SET `time` = ?,`heartRateList` = ?,`mac` = ?,`complete` = ?,`interval` = ? WHERE `time` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                WatchHeartRateListEntity e = (WatchHeartRateListEntity) entity;
                statement.bindLong(1, e.getTime());
                String _tmp = WatchHeartRateListDaoImpl.this.converter.objectToString(e.getHeartRateList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (e.getMac() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, e.getMac());
                }
                statement.bindLong(4, (long) (e.getComplete() ? 1 : 0));
                statement.bindLong(5, e.getInterval());
                statement.bindLong(6, e.getTime());
            }
        };
        this.deleteAllStatement = new WatchHeartRateListDeleteAllStatement(database);
        new WatchHeartRateListDeleteByTimeStatement(database);
    }

    @Override // app.dao.WatchHeartRateListDao
    public long insertAndReturnId(WatchHeartRateListEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the rowid SQLite reports. With OR REPLACE, a clashing row is replaced rather
            // than raising an error.
            long stableId = this.insertAdapter.insertAndReturnId(entity);
            // Without this mark, the finally's endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
            return stableId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.WatchHeartRateListDao
    public void update(WatchHeartRateListEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is ignored. An entity whose time is not in the
            // table leaves the table unchanged.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.WatchHeartRateListDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it ends, so the shared compiled
        // statement is returned for reuse even if the delete throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override // app.dao.WatchHeartRateListDao
    public WatchHeartRateListEntity getBetween(long start, long end) {
        // BETWEEN includes both ends. Only the first matching row is mapped, and with no ORDER BY
        // SQLite decides which row comes first. Callers get one entity or null, never every match.
        String _sql = "SELECT * FROM WatchHeartRateListEntity WHERE time BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            WatchHeartRateListEntity _result = null;
            if (_cursor.moveToFirst()) {
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                // isNull is checked first so that a NULL list column reaches the converter as null
                // instead of being read as a string.
                String _tmp = _cursor.isNull(_cursorIndexOfHeartRateList) ? null : _cursor.getString(_cursorIndexOfHeartRateList);
                List<Integer> _tmpHeartRateList = this.converter.stringToObject(_tmp);
                String _tmpMac = _cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac);
                // Any non-zero stored value reads as true; only 0 gives false.
                boolean _tmpComplete = true;
                if (_cursor.getInt(_cursorIndexOfComplete) == 0) {
                    _tmpComplete = false;
                }
                _result = new WatchHeartRateListEntity(_tmpTime, _tmpHeartRateList, _tmpMac, _tmpComplete, _cursor.getInt(_cursorIndexOfInterval));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.dao.WatchHeartRateListDao
    public WatchHeartRateListEntity getLatest(long target) {
        // Finds the newest row at or before target. With rows at times 100, 200 and 300 and target
        // 250, the row at 200 is returned. A target earlier than every row gives null.
        String _sql = "select * from WatchHeartRateListEntity where time <= ? order by time DESC limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, target);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
            int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            WatchHeartRateListEntity _result = null;
            if (_cursor.moveToFirst()) {
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                String _tmp = _cursor.isNull(_cursorIndexOfHeartRateList) ? null : _cursor.getString(_cursorIndexOfHeartRateList);
                List<Integer> _tmpHeartRateList = this.converter.stringToObject(_tmp);
                String _tmpMac = _cursor.isNull(_cursorIndexOfMac) ? null : _cursor.getString(_cursorIndexOfMac);
                boolean _tmpComplete = true;
                if (_cursor.getInt(_cursorIndexOfComplete) == 0) {
                    _tmpComplete = false;
                }
                _result = new WatchHeartRateListEntity(_tmpTime, _tmpHeartRateList, _tmpMac, _tmpComplete, _cursor.getInt(_cursorIndexOfInterval));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
