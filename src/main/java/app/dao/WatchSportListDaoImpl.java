/*
 * Implements the watch sport list data access on a Room database. Write methods bind entity fields
 * into prebuilt INSERT, UPDATE and DELETE statements inside a transaction. Read methods acquire a
 * query, run it through DBUtil, map each cursor row to a WatchSportListEntity or summary, then
 * close the cursor and release the query. Every read except findByTime and countBetween keeps only
 * rows with validTime above zero. The heart rate list is stored as text, and one IntListConvert
 * turns it to and from List<Integer> on both paths, while observeAll and observeByType return
 * Flows that Room re-runs when the table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.IntListConvert;
import com.transsion.common.db.entity.WatchSportListEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class WatchSportListDaoImpl extends WatchSportListDao {
    /**
     * Shared by the insert and update binders and by every row reader in this class. This way the
     * text written for heartRateList is read back by the same converter.
     */
    public final IntListConvert __converter = new IntListConvert();
    /**
     * The database that every statement and query here runs against; LatestWatchSportCallable also
     * reads it directly.
     */
    public final RoomDatabase __db;
    /**
     * Built on INSERT OR REPLACE, so inserting an entity that conflicts with an existing row
     * replaces that row instead of failing.
     */
    public final androidx.room.EntityInsertionAdapter __insertAdapter;
    /**
     * Used by update; it matches the target row by startTime only.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapter;
    /**
     * Shared statement for deleteAll, acquired and released around each call so it can be reused.
     */
    public final WatchSportListDeleteAllStatement deleteAllStatement;

    public WatchSportListDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // There are eleven placeholders in column order, and bind fills positions 1 to 11
                // in the same order. Adding or reordering a column means changing both.
                return "INSERT OR REPLACE INTO `WatchSportListEntity` (`startTime`,`endTime`,`validTime`,`type`,`steps`,`distance`,`calories`,`heartRateList`,`mac`,`deviceName`,`gap`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                WatchSportListEntity entity = (WatchSportListEntity) o;
                // Every numeric field goes through bindLong, so the int fields are widened to long
                // without loss.
                statement.bindLong(1, entity.getStartTime());
                statement.bindLong(2, entity.getEndTime());
                statement.bindLong(3, entity.getValidTime());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSteps());
                statement.bindLong(6, entity.getDistance());
                statement.bindLong(7, entity.getCalories());
                // The heart rate list is stored as converter text, and a null result is written as
                // SQL NULL.
                String string = WatchSportListDaoImpl.this.__converter.objectToString(entity.getHeartRateList());
                if (string == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, string);
                }
                // mac and deviceName are nullable columns; bindString rejects null, hence the
                // explicit bindNull branches here and for deviceName.
                if (entity.getMac() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMac());
                }
                if (entity.getDeviceName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDeviceName());
                }
                statement.bindLong(11, entity.getGap());
            }
        };
        // Created but never kept
        new WatchSportListDeleteAdapter(database);
        this.__updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Positions 1 to 11 set every column and position 12 is the WHERE key. If no row
                // has that startTime, nothing changes and no error is raised.
                return "UPDATE OR ABORT `WatchSportListEntity` SET `startTime` = ?,`endTime` = ?,`validTime` = ?,`type` = ?,`steps` = ?,`distance` = ?,`calories` = ?,`heartRateList` = ?,`mac` = ?,`deviceName` = ?,`gap` = ? WHERE `startTime` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                WatchSportListEntity entity = (WatchSportListEntity) o;
                statement.bindLong(1, entity.getStartTime());
                statement.bindLong(2, entity.getEndTime());
                statement.bindLong(3, entity.getValidTime());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSteps());
                statement.bindLong(6, entity.getDistance());
                statement.bindLong(7, entity.getCalories());
                String string = WatchSportListDaoImpl.this.__converter.objectToString(entity.getHeartRateList());
                if (string == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, string);
                }
                if (entity.getMac() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMac());
                }
                if (entity.getDeviceName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDeviceName());
                }
                statement.bindLong(11, entity.getGap());
                // Binds startTime again as the WHERE key, so the row is found by the entity's own
                // startTime. Because startTime is also set to that same value, update cannot move
                // a row to a different startTime.
                statement.bindLong(12, entity.getStartTime());
            }
        };
        this.deleteAllStatement = new WatchSportListDeleteAllStatement(database);
    }

    @Override
    public void update(WatchSportListEntity entity) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws in that case.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // update back.
            this.__updateAdapter.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public WatchSportListEntity findLatest() {
        // Uses the same SQL as observeAll: the newest row by startTime among rows with validTime
        // above zero. The query takes no bind arguments, hence the count of 0.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE validTime>0 ORDER BY startTime DESC LIMIT 1 ", 0);
        this.__db.assertNotSuspendingTransaction();
        WatchSportListEntity watchSportListEntity = null;
        // Passes false for the copy flag and no cancellation signal; the cursor is always closed
        // in the finally below.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name because SELECT * returns them in table order. Each
            // lookup throws if its column is missing, so a schema lacking any of these eleven
            // fails before a row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "endTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "validTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "steps");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "distance");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "calories");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "heartRateList");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mac");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "gap");
            // An empty result leaves watchSportListEntity null, which is what callers get when no
            // row has validTime above zero.
            if (query.moveToFirst()) {
                long startTime = query.getLong(columnIndexOrThrow);
                long endTime = query.getLong(columnIndexOrThrow2);
                int validTime = query.getInt(columnIndexOrThrow3);
                int type = query.getInt(columnIndexOrThrow4);
                int steps = query.getInt(columnIndexOrThrow5);
                int distance = query.getInt(columnIndexOrThrow6);
                int calories = query.getInt(columnIndexOrThrow7);
                // A NULL heartRateList is passed to the converter as null rather than read as a
                // string.
                String string = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                List<Integer> stringToObject = this.__converter.stringToObject(string);
                watchSportListEntity = new WatchSportListEntity(startTime, endTime, validTime, type, steps, distance, calories, stringToObject, query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11));
            }
            return watchSportListEntity;
        } finally {
            // The cursor is closed and the query handed back to Room even when mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public Flow observeAll() {
        // The query given to LatestWatchSportCallable is not released here, because the callable
        // re-runs that same query on every emission. Room re-runs the callable whenever the
        // WatchSportListEntity table is invalidated, and the flow emits null while no row
        // qualifies.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"WatchSportListEntity"}, new LatestWatchSportCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE validTime>0 ORDER BY startTime DESC LIMIT 1 ", 0)));
    }

    @Override
    public WatchSportListEntity findByTime(long time) {
        // Looks up a row by exact startTime with no validTime filter, so rows with validTime 0 are
        // found too; the result is null when nothing matches.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE startTime=? LIMIT 1", 1);
        acquire.bindLong(1, time);
        this.__db.assertNotSuspendingTransaction();
        WatchSportListEntity watchSportListEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "endTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "validTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "steps");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "distance");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "calories");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "heartRateList");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mac");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "gap");
            if (query.moveToFirst()) {
                long startTime = query.getLong(columnIndexOrThrow);
                long endTime = query.getLong(columnIndexOrThrow2);
                int validTime = query.getInt(columnIndexOrThrow3);
                int type = query.getInt(columnIndexOrThrow4);
                int steps = query.getInt(columnIndexOrThrow5);
                int distance = query.getInt(columnIndexOrThrow6);
                int calories = query.getInt(columnIndexOrThrow7);
                watchSportListEntity = new WatchSportListEntity(startTime, endTime, validTime, type, steps, distance, calories, this.__converter.stringToObject(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8)), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11));
            }
            return watchSportListEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int countBetween(long start, long end) {
        // A row counts when its start or its end lies in the inclusive range from start to end.
        // For start=100 and end=200, rows 50..150 and 150..250 count. A row 50..250 that spans the
        // whole range does not, since neither endpoint falls inside.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT Count(type) FROM WatchSportListEntity WHERE (startTime BETWEEN ? AND ?) or (endTime BETWEEN ? AND ?)", 4);
        // There are four placeholders: positions 1 and 3 take start, and positions 2 and 4 take
        // end.
        acquire.bindLong(1, start);
        acquire.bindLong(2, end);
        acquire.bindLong(3, start);
        acquire.bindLong(4, end);
        this.__db.assertNotSuspendingTransaction();
        int count = 0;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // An aggregate query yields one row even when nothing matches, so count comes back 0
            // in that case.
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getTotalDistance(int type) {
        // Sums distance over rows of the given type that have validTime above zero.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT SUM(distance) FROM WatchSportListEntity WHERE type=? AND validTime>0", 1);
        acquire.bindLong(1, type);
        this.__db.assertNotSuspendingTransaction();
        int sum = 0;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                // With no matching rows SUM yields NULL, which getInt reads as 0 here.
                sum = query.getInt(0);
            }
            return sum;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public ArrayList findAll() {
        // Selects seven columns in a fixed order and reads them by position 0 to 6 below. Changing
        // the SELECT list means changing those indexes too; heartRateList, mac, deviceName and gap
        // are not loaded.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT type,startTime,endTime,validTime,distance,calories,steps FROM WatchSportListEntity WHERE validTime > 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Sized from the row count so the list does not need to grow while it fills.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                WatchSportSummary watchSportSummary = new WatchSportSummary();
                watchSportSummary.type = query.getInt(0);
                watchSportSummary.startTime = query.getLong(1);
                watchSportSummary.endTime = query.getLong(2);
                watchSportSummary.validTime = query.getInt(3);
                watchSportSummary.distance = query.getInt(4);
                watchSportSummary.calories = query.getInt(5);
                watchSportSummary.steps = query.getInt(6);
                arrayList.add(watchSportSummary);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public ArrayList findByTypeAfter(int sportType, long fromTime) {
        // startTime must be strictly after fromTime, and results come newest first. With
        // fromTime=1000, a row starting exactly at 1000 is left out.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE type=? AND startTime > ? AND validTime>0 ORDER BY startTime desc", 2);
        acquire.bindLong(1, sportType);
        acquire.bindLong(2, fromTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "endTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "validTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "steps");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "distance");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "calories");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "heartRateList");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mac");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "gap");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long startTime = query.getLong(columnIndexOrThrow);
                long endTime = query.getLong(columnIndexOrThrow2);
                int validTime = query.getInt(columnIndexOrThrow3);
                int type = query.getInt(columnIndexOrThrow4);
                int steps = query.getInt(columnIndexOrThrow5);
                int distance = query.getInt(columnIndexOrThrow6);
                int calories = query.getInt(columnIndexOrThrow7);
                arrayList.add(new WatchSportListEntity(startTime, endTime, validTime, type, steps, distance, calories, this.__converter.stringToObject(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8)), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public ArrayList findBetween(long from, long to) {
        // Both bounds are exclusive and results come newest first. With from=100 and to=200, rows
        // starting at 100 or 200 are left out and a row at 150 is kept.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE startTime > ? AND startTime <? AND validTime>0 ORDER BY startTime desc", 2);
        acquire.bindLong(1, from);
        acquire.bindLong(2, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "startTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "endTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "validTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "steps");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "distance");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "calories");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "heartRateList");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "mac");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "deviceName");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "gap");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long startTime = query.getLong(columnIndexOrThrow);
                long endTime = query.getLong(columnIndexOrThrow2);
                int validTime = query.getInt(columnIndexOrThrow3);
                int type = query.getInt(columnIndexOrThrow4);
                int steps = query.getInt(columnIndexOrThrow5);
                int distance = query.getInt(columnIndexOrThrow6);
                int calories = query.getInt(columnIndexOrThrow7);
                arrayList.add(new WatchSportListEntity(startTime, endTime, validTime, type, steps, distance, calories, this.__converter.stringToObject(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8)), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public Flow observeByType(int type) {
        // The query is bound here and handed to WatchSportListCallable without being released in
        // this method. Room re-runs that callable whenever the WatchSportListEntity table changes.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WatchSportListEntity WHERE type=? AND validTime>0  ORDER BY startTime DESC ", 1);
        acquire.bindLong(1, type);
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"WatchSportListEntity"}, new WatchSportListCallable(this, acquire));
    }

    @Override
    public long insertAndReturnId(WatchSportListEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id that the insert reports; under INSERT OR REPLACE, a conflicting
            // row is removed and the new one written.
            long h = this.__insertAdapter.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            return h;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after endTransaction, so
        // the statement goes back to its shared slot whether or not the delete succeeds.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row; the count of affected rows is discarded.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }
}
