/*
 * Reads and writes rows of the MotionRecordEntity table through Room. The constructor builds an
 * insert adapter, an update adapter and a shared delete-all statement. The two adapters bind the
 * same twelve columns in the same order and turn the GPS tracker and oneKmRecords values into
 * strings through the two converter fields. Write methods run inside a database transaction, so
 * anything that throws before setTransactionSuccessful is rolled back. Read methods acquire a
 * RoomSQLiteQuery, run it through DBUtil, copy cursor rows into MotionRecordSummary or
 * MotionRecordEntity objects, and close the cursor and release the query in finally; getFlow
 * instead hands its query to a Room coroutine flow.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.MotionRecordEntity;
import com.transsion.common.db.entity.MotionTrackerPartConvert;
import com.transsion.common.db.entity.OneKmRecordConvert;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MotionRecordDaoImpl extends MotionRecordDao {
    /**
     * Shared by every method for transactions and queries, and passed to each adapter and
     * statement so they compile against the same database.
     */
    public final RoomDatabase database;
    /**
     * Runs the INSERT OR REPLACE built below; only insertAndReturnId uses it.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Runs the UPDATE built below, keyed on mStartTime; only update uses it.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable compiled statement; deleteAll must acquire it and release it again so later calls
     * can reuse it.
     */
    public final DeleteAllStatement deleteAllStatement;
    /**
     * One converter instance per DAO, used both when binding entities for insert or update and
     * when rebuilding an entity in getByTime, so both directions use the same string form.
     */
    public final MotionTrackerPartConvert trackerPartConverter = new MotionTrackerPartConvert();
    public final OneKmRecordConvert oneKmRecordConverter = new OneKmRecordConvert();

    public MotionRecordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override // androidx.room.e_2
            public String createQuery() {
                // OR REPLACE means a row that conflicts with the new one on a unique key is
                // removed and the new row written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `MotionRecordEntity` (`type`,`mStartTime`,`mDurationInSecond`,`mTotalDistance`,`mGpsTrackers`,`mTrackerFilePath`,`mRemoteTrackerUrl`,`mRemotePerRecordsUrl`,`mCalories`,`mStepCount`,`mEndTime`,`oneKmRecords`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.e_2
            public void bind(SupportSQLiteStatement statement, Object item) {
                MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
                statement.bindLong(1, motionRecordEntity.getType());
                statement.bindLong(2, motionRecordEntity.getMStartTime());
                statement.bindLong(3, motionRecordEntity.getMDurationInSecond());
                statement.bindLong(4, motionRecordEntity.getMTotalDistance());
                // The converter's result may be null; that case is bound as SQL NULL because
                // bindString cannot take null.
                String objectToString = MotionRecordDaoImpl.this.trackerPartConverter.objectToString(motionRecordEntity.getMGpsTrackers());
                if (objectToString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, objectToString);
                }
                // The three string fields are checked one by one and stored as NULL when absent;
                // getByTime reads them back with isNull checks.
                if (motionRecordEntity.getMTrackerFilePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, motionRecordEntity.getMTrackerFilePath());
                }
                if (motionRecordEntity.getMRemoteTrackerUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, motionRecordEntity.getMRemoteTrackerUrl());
                }
                if (motionRecordEntity.getMRemotePerRecordsUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, motionRecordEntity.getMRemotePerRecordsUrl());
                }
                // Calories, step count and end time are primitive getters, so they are always
                // bound as numbers and never as NULL.
                statement.bindLong(9, motionRecordEntity.getMCalories());
                statement.bindLong(10, motionRecordEntity.getMStepCount());
                statement.bindLong(11, motionRecordEntity.getMEndTime());
                String objectToString2 = MotionRecordDaoImpl.this.oneKmRecordConverter.objectToString(motionRecordEntity.getOneKmRecords());
                if (objectToString2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, objectToString2);
                }
            }
        };
        new DeleteRecordAdapter(roomDatabase);
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override // androidx.room.e_2
            public String createQuery() {
                // OR ABORT stops this one statement on a constraint conflict and leaves earlier
                // changes in the transaction as they were. The WHERE placeholder is the
                // thirteenth.
                return "UPDATE OR ABORT `MotionRecordEntity` SET `type` = ?,`mStartTime` = ?,`mDurationInSecond` = ?,`mTotalDistance` = ?,`mGpsTrackers` = ?,`mTrackerFilePath` = ?,`mRemoteTrackerUrl` = ?,`mRemotePerRecordsUrl` = ?,`mCalories` = ?,`mStepCount` = ?,`mEndTime` = ?,`oneKmRecords` = ? WHERE `mStartTime` = ?";
            }

            @Override // androidx.room.e_2
            public void bind(SupportSQLiteStatement statement, Object item) {
                MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
                statement.bindLong(1, motionRecordEntity.getType());
                statement.bindLong(2, motionRecordEntity.getMStartTime());
                statement.bindLong(3, motionRecordEntity.getMDurationInSecond());
                statement.bindLong(4, motionRecordEntity.getMTotalDistance());
                String objectToString = MotionRecordDaoImpl.this.trackerPartConverter.objectToString(motionRecordEntity.getMGpsTrackers());
                if (objectToString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, objectToString);
                }
                if (motionRecordEntity.getMTrackerFilePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, motionRecordEntity.getMTrackerFilePath());
                }
                if (motionRecordEntity.getMRemoteTrackerUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, motionRecordEntity.getMRemoteTrackerUrl());
                }
                if (motionRecordEntity.getMRemotePerRecordsUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, motionRecordEntity.getMRemotePerRecordsUrl());
                }
                statement.bindLong(9, motionRecordEntity.getMCalories());
                statement.bindLong(10, motionRecordEntity.getMStepCount());
                statement.bindLong(11, motionRecordEntity.getMEndTime());
                String objectToString2 = MotionRecordDaoImpl.this.oneKmRecordConverter.objectToString(motionRecordEntity.getOneKmRecords());
                if (objectToString2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, objectToString2);
                }
                // The WHERE value is the entity's current mStartTime, the same value written to
                // column 2. A changed start time therefore targets the row that already has the
                // new time, not the row the entity was read from.
                statement.bindLong(13, motionRecordEntity.getMStartTime());
            }
        };
        this.deleteAllStatement = new DeleteAllStatement(roomDatabase);
        new DeleteInvalidStatement(roomDatabase);
    }

    @Override // app.dao.MotionRecordDao
    public void save(MotionRecordEntity motionRecordEntity) {
        // Wraps the base interface's default save in one transaction, so whatever it writes is
        // committed only if it returns without throwing.
        this.database.beginTransaction();
        try {
            BaseDao.DefaultImpls.save(this, motionRecordEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(MotionRecordEntity item) {
        MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
        // Room's check that throws when this blocking call is made on a thread that holds a
        // suspending-transaction context without being inside that transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE. Its affected-row count is ignored, so
            // an entity whose start time matches no row changes nothing and raises no error.
            this.updateAdapter.handle(motionRecordEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(MotionRecordEntity item) {
        MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter returns the SQLite row id of the inserted row, which the method passes
            // on after the transaction is marked successful.
            long rowId = this.insertAdapter.insertAndReturnId(motionRecordEntity);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and is held until the finally
        // block.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement goes back to the shared
            // statement for reuse even when the delete throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getAll() {
        // The inner query sorts the whole table newest start time first, and the outer query keeps
        // only the seven summary columns. The tracker, file path, URL and oneKmRecords columns are
        // never read here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc)", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            // The cursor's row count is used only as the starting capacity. An empty table yields
            // an empty list, never null.
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                MotionRecordSummary motionRecordSummary = new MotionRecordSummary();
                // Column indexes are fixed by the SELECT list order: 0 is type and 6 is mEndTime.
                // Changing that list means changing these indexes too.
                motionRecordSummary.type = rawQuery.getInt(0);
                motionRecordSummary.mStartTime = rawQuery.getLong(1);
                motionRecordSummary.mDurationInSecond = rawQuery.getInt(2);
                motionRecordSummary.mTotalDistance = rawQuery.getInt(3);
                motionRecordSummary.mCalories = rawQuery.getInt(4);
                motionRecordSummary.mStepCount = rawQuery.getInt(5);
                motionRecordSummary.mEndTime = rawQuery.getLong(6);
                arrayList.add(motionRecordSummary);
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getByType(int type) {
        // Same projection and ordering as getAll, restricted to one type value by the single
        // placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE type=? ORDER BY mStartTime desc)", 1);
        query.bindLong(1, type);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                MotionRecordSummary motionRecordSummary = new MotionRecordSummary();
                motionRecordSummary.type = rawQuery.getInt(0);
                motionRecordSummary.mStartTime = rawQuery.getLong(1);
                motionRecordSummary.mDurationInSecond = rawQuery.getInt(2);
                motionRecordSummary.mTotalDistance = rawQuery.getInt(3);
                motionRecordSummary.mCalories = rawQuery.getInt(4);
                motionRecordSummary.mStepCount = rawQuery.getInt(5);
                motionRecordSummary.mEndTime = rawQuery.getLong(6);
                arrayList.add(motionRecordSummary);
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getByTypeSince(int type, long since) {
        // mStartTime must be strictly greater than since. For example, since = 5000 leaves out a
        // record that starts at exactly 5000.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE type=? AND mStartTime > ? ORDER BY mStartTime DESC)", 2);
        query.bindLong(1, type);
        query.bindLong(2, since);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                MotionRecordSummary motionRecordSummary = new MotionRecordSummary();
                motionRecordSummary.type = rawQuery.getInt(0);
                motionRecordSummary.mStartTime = rawQuery.getLong(1);
                motionRecordSummary.mDurationInSecond = rawQuery.getInt(2);
                motionRecordSummary.mTotalDistance = rawQuery.getInt(3);
                motionRecordSummary.mCalories = rawQuery.getInt(4);
                motionRecordSummary.mStepCount = rawQuery.getInt(5);
                motionRecordSummary.mEndTime = rawQuery.getLong(6);
                arrayList.add(motionRecordSummary);
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getInRange(long start, long end) {
        // A record matches when its start or its end lies inside the inclusive window. For a
        // window of 100 to 200, a record from 150 to 300 matches, but one from 50 to 250 does not,
        // because neither endpoint falls inside the window.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE ((mStartTime BETWEEN ? AND ?) or (mEndTime BETWEEN ? AND ?) ) ORDER BY mStartTime DESC)", 4);
        // Both BETWEEN pairs need the window, so start and end are each bound twice, in
        // placeholder order 1 to 4.
        query.bindLong(1, start);
        query.bindLong(2, end);
        query.bindLong(3, start);
        query.bindLong(4, end);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                MotionRecordSummary motionRecordSummary = new MotionRecordSummary();
                motionRecordSummary.type = rawQuery.getInt(0);
                motionRecordSummary.mStartTime = rawQuery.getLong(1);
                motionRecordSummary.mDurationInSecond = rawQuery.getInt(2);
                motionRecordSummary.mTotalDistance = rawQuery.getInt(3);
                motionRecordSummary.mCalories = rawQuery.getInt(4);
                motionRecordSummary.mStepCount = rawQuery.getInt(5);
                motionRecordSummary.mEndTime = rawQuery.getLong(6);
                arrayList.add(motionRecordSummary);
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public MotionRecordSummary getSummaryDao() {
        MotionRecordSummary motionRecordSummary;
        // LIMIT 1 after sorting by descending mStartTime leaves only the record with the latest
        // start time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc limit 1  )", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            // When the table is empty, moveToFirst is false and the method returns null instead of
            // an empty summary.
            if (rawQuery.moveToFirst()) {
                motionRecordSummary = new MotionRecordSummary();
                motionRecordSummary.type = rawQuery.getInt(0);
                motionRecordSummary.mStartTime = rawQuery.getLong(1);
                motionRecordSummary.mDurationInSecond = rawQuery.getInt(2);
                motionRecordSummary.mTotalDistance = rawQuery.getInt(3);
                motionRecordSummary.mCalories = rawQuery.getInt(4);
                motionRecordSummary.mStepCount = rawQuery.getInt(5);
                motionRecordSummary.mEndTime = rawQuery.getLong(6);
            } else {
                motionRecordSummary = null;
            }
            return motionRecordSummary;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public Flow getFlow() {
        // Room's flow observes the MotionRecordEntity table and runs the LatestRecordQuery
        // callable each time that table changes. The false argument means each run is not wrapped
        // in a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"MotionRecordEntity"}, new LatestRecordQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc limit 1", 0)));
    }

    // Finds the record whose start time lies in the same second as the given time.
    @Override // app.dao.MotionRecordDao
    public MotionRecordEntity getByTime(long time) {
        MotionRecordEntity motionRecordEntity;
        // Both sides round down to a whole second, since % binds tighter than minus. For time
        // 1234567, the right side is 1234567 - 567 = 1234000. A stored start of 1234999 also gives
        // 1234000 and matches, while 1235000 does not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM MotionRecordEntity WHERE (mStartTime-mStartTime % 1000) =(? -? % 1000)", 2);
        // The query has two placeholders and both take the same time, one for each use of ? in the
        // rounding expression.
        query.bindLong(1, time);
        query.bindLong(2, time);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            // SELECT * fixes no column order, so each index is looked up by name; a missing column
            // makes this throw before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(rawQuery, "type");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mStartTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mDurationInSecond");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mTotalDistance");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mGpsTrackers");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mTrackerFilePath");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mRemoteTrackerUrl");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mRemotePerRecordsUrl");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mCalories");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mStepCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(rawQuery, "mEndTime");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(rawQuery, "oneKmRecords");
            // Only the first matching row is returned. Because the query has no ORDER BY, which
            // row comes first is not fixed when several records share the same second. With no
            // match the result is null.
            if (rawQuery.moveToFirst()) {
                MotionRecordEntity motionRecordEntity2 = new MotionRecordEntity(rawQuery.getInt(columnIndexOrThrow));
                motionRecordEntity2.setMStartTime(rawQuery.getLong(columnIndexOrThrow2));
                motionRecordEntity2.setMDurationInSecond(rawQuery.getInt(columnIndexOrThrow3));
                motionRecordEntity2.setMTotalDistance(rawQuery.getInt(columnIndexOrThrow4));
                // Nullable text columns are checked with isNull first, so the converter is handed
                // null rather than a string for a NULL column.
                String string = rawQuery.isNull(columnIndexOrThrow5) ? null : rawQuery.getString(columnIndexOrThrow5);
                motionRecordEntity2.setMGpsTrackers(this.trackerPartConverter.stringToObject(string));
                motionRecordEntity2.setMTrackerFilePath(rawQuery.isNull(columnIndexOrThrow6) ? null : rawQuery.getString(columnIndexOrThrow6));
                motionRecordEntity2.setMRemoteTrackerUrl(rawQuery.isNull(columnIndexOrThrow7) ? null : rawQuery.getString(columnIndexOrThrow7));
                motionRecordEntity2.setMRemotePerRecordsUrl(rawQuery.isNull(columnIndexOrThrow8) ? null : rawQuery.getString(columnIndexOrThrow8));
                motionRecordEntity2.setMCalories(rawQuery.getInt(columnIndexOrThrow9));
                motionRecordEntity2.setMStepCount(rawQuery.getInt(columnIndexOrThrow10));
                motionRecordEntity2.setMEndTime(rawQuery.getLong(columnIndexOrThrow11));
                String string2 = rawQuery.isNull(columnIndexOrThrow12) ? null : rawQuery.getString(columnIndexOrThrow12);
                motionRecordEntity2.setOneKmRecords(this.oneKmRecordConverter.stringToObject(string2));
                motionRecordEntity = motionRecordEntity2;
            } else {
                motionRecordEntity = null;
            }
            return motionRecordEntity;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.MotionRecordDao
    public int countInRange(long start, long end) {
        // Count(type) counts matching rows whose type is not NULL, using the same inclusive
        // start-or-end window rule as getInRange.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Count(type) FROM MotionRecordEntity WHERE ((mStartTime BETWEEN ? AND ?) or (mEndTime BETWEEN ? AND ?)) ", 4);
        query.bindLong(1, start);
        query.bindLong(2, end);
        query.bindLong(3, start);
        query.bindLong(4, end);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            // A count query returns one row even when nothing matches, giving 0. The fallback of 0
            // covers a cursor with no row at all.
            return rawQuery.moveToFirst() ? rawQuery.getInt(0) : 0;
        } finally {
            rawQuery.close();
            query.release();
        }
    }
}
