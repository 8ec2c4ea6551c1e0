/*
 * Implements the ExtraSportEntity DAO on Room. Writes go through statement adapters inside an
 * explicit transaction. Reads build a RoomSQLiteQuery, bind its ? parameters in order, map each
 * cursor row to an ExtraSportEntity through its five setters, and release the query in a finally
 * block. Most reads drop rows with duration 0 or less and sort newest startTime first. The two
 * observe methods hand a bound query to a Callable that CoroutinesRoom reruns whenever the
 * ExtraSportEntity table changes, so those queries outlive the method call that created them.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.ExtraSportEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

public final class ExtraSportDaoImpl extends ExtraSportDao {
    /**
     * Read directly by the two callables, which run their queries through this field.
     */
    public final RoomDatabase database;
    public final ExtraSportInsertAdapter insertAdapter;
    public final ExtraSportUpdateAdapter updateAdapter;
    public final ExtraSportDeleteAllStatement deleteAllStatement;

    public ExtraSportDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ExtraSportInsertAdapter(database);
        new ExtraSportDeleteAdapter(database);
        this.updateAdapter = new ExtraSportUpdateAdapter(database);
        this.deleteAllStatement = new ExtraSportDeleteAllStatement(database);
    }

    @Override
    public long insertAndReturnId(ExtraSportEntity entity) {
        // Guards against calling this blocking method from a coroutine context inherited from a
        // suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds the entity and runs INSERT OR REPLACE. The returned value is the
            // rowid SQLite reports for the insert.
            long stableId = this.insertAdapter.insertAndReturnId(entity);
            // Marking success before endTransaction is what commits. If the insert throws, the
            // finally ends the transaction unmarked and the change is rolled back.
            this.database.setTransactionSuccessful();
            return stableId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(ExtraSportEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The row is matched by the entity's startTime, so an entity whose startTime is absent
            // from the table changes nothing. The affected-row count that handle returns is
            // dropped.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired outside the try. If acquire throws, no transaction has been
        // opened and nothing needs releasing.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after endTransaction, so the compiled statement goes back for reuse
            // whether or not the delete succeeded.
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public ArrayList<ExtraSportEntity> getAll() {
        // Rows with duration 0 or less are excluded. When nothing matches, the result is an empty
        // list, never null.
        String _sql = "SELECT * FROM ExtraSportEntity WHERE duration>0 ORDER BY startTime DESC";
        // The first argument to RoomSQLiteQuery.c equals the number of ? placeholders in the SQL: 0 here, 1, 2
        // and 4 in the other queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Unlike the callables, this method uses its query once, so it releases the query in the
        // finally below.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            // Sized to the row count up front so the list does not regrow while it fills.
            ArrayList<ExtraSportEntity> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and stops after the last.
            while (_cursor.moveToNext()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<ExtraSportEntity> getByPid(int pid) {
        // Binds pid against the type column. Unlike getAll, this query keeps rows whose duration
        // is zero or negative.
        String _sql = "SELECT * FROM ExtraSportEntity WHERE type=? ORDER BY startTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, pid);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            ArrayList<ExtraSportEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<ExtraSportEntity> getRecentByPid(int pid, long start) {
        // The startTime bound is strict. With start=1000, a row starting at exactly 1000 is
        // excluded and one starting at 1001 is kept.
        String _sql = "SELECT * FROM ExtraSportEntity WHERE type=? AND startTime > ? AND duration>0 ORDER BY startTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, pid);
        _statement.bindLong(2, start);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            ArrayList<ExtraSportEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<ExtraSportEntity> getBetween(long start, long end) {
        // A row matches if it starts strictly inside (start, end) or if its computed end,
        // startTime + duration*1000, falls strictly inside it. Example with start=1000 and
        // end=5000: a row with startTime=500 and duration=2 ends at 2500, so it matches even
        // though it began before start. A row with startTime=0 and duration=10 ends at 10000, so
        // it meets neither condition and is left out.
        String _sql = "SELECT * FROM ExtraSportEntity WHERE ((startTime > ? AND startTime <?) or (startTime + duration *1000 > ? AND startTime + duration *1000 <?)) AND duration>0 ORDER BY startTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Each value is bound twice because the SQL uses a start and an end placeholder once per
        // condition. Positions 1 and 3 take start; positions 2 and 4 take end.
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        _statement.bindLong(3, start);
        _statement.bindLong(4, end);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            ArrayList<ExtraSportEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ExtraSportEntity getLatest() {
        // This query has no duration filter, so the newest row is returned even when its duration
        // is 0. An empty table gives null.
        String _sql = "SELECT * FROM ExtraSportEntity  ORDER BY startTime DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            ExtraSportEntity _result = null;
            if (_cursor.moveToFirst()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow observeAll() {
        // LIMIT 1 keeps only the newest row of any type, so each emission is a single entity or
        // null.
        String _sql = "SELECT * FROM ExtraSportEntity ORDER BY startTime DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query does not run inside a transaction. The table-name array tells Room
        // which invalidations trigger a rerun. From here on the callable owns the statement and
        // releases it when finalized.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ExtraSportEntity"}, new LatestExtraSportCallable(this, _statement));
    }

    @Override
    public Flow observeByPid(int pid) {
        String _sql = "SELECT * FROM ExtraSportEntity WHERE type=? AND duration>0  ORDER BY startTime DESC LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // pid is bound once, when the flow is created, so a given flow always watches the same
        // type. Watching a different pid needs a new flow.
        _statement.bindLong(1, pid);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ExtraSportEntity"}, new ExtraSportByTypeCallable(this, _statement));
    }

    @Override
    public int countBetween(long start, long end) {
        // BETWEEN includes both ends, unlike the strict bounds in getBetween, and this query has
        // no duration>0 filter. For the same window the two can therefore disagree: a row with
        // startTime equal to start is counted here but not returned by getBetween.
        String _sql = "SELECT COUNT(TYPE) FROM ExtraSportEntity WHERE (startTime BETWEEN ? AND ?) or (startTime + duration*1000 BETWEEN ? AND ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        _statement.bindLong(3, start);
        _statement.bindLong(4, end);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            // An aggregate without GROUP BY yields one row, so moveToFirst normally succeeds. The
            // default of 0 covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
