package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.s_2;

import app.util.CommonUtils2;

import com.transsion.common.db.entity.MotionRecordEntity;
import com.transsion.common.db.entity.MotionTrackerPartConvert;
import com.transsion.common.db.entity.OneKmRecordConvert;

import dbutil.AppLogger;

import java.util.ArrayList;

import kotlinx.coroutines.flow.g1_2;

import sqlite.SqlStatement;

/**
 * DAO for MotionRecordEntity. Rows are identified by mStartTime: the update and delete statements
 * both match on it.
 */
public final class MotionRecordDao2 extends MotionRecordDao {
    public final RoomDatabase database;
    public final androidx.room.e_2 insertAdapter;
    public final androidx.room.e_2 updateAdapter;
    public final DeleteAllStatement deleteAllStatement;
    /**
     * These converters turn GPS tracker parts and one-km records into the strings for columns 5
     * and 12, and back in getByTime.
     */
    public final MotionTrackerPartConvert trackerPartConverter = new MotionTrackerPartConvert();
    public final OneKmRecordConvert oneKmRecordConverter = new OneKmRecordConvert();

    public MotionRecordDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new androidx.room.e_2(roomDatabase, 1) {
            @Override // androidx.room.e_2
            public String c() {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique or primary key
                // instead of failing. This column list fixes the bind positions in e(), so the two
                // must be reordered together.
                return "INSERT OR REPLACE INTO `MotionRecordEntity` (`type`,`mStartTime`,`mDurationInSecond`,`mTotalDistance`,`mGpsTrackers`,`mTrackerFilePath`,`mRemoteTrackerUrl`,`mRemotePerRecordsUrl`,`mCalories`,`mStepCount`,`mEndTime`,`oneKmRecords`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.e_2
            public void e(SqlStatement statement, Object item) {
                MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
                statement.bindLong(1, motionRecordEntity.getType());
                statement.bindLong(2, motionRecordEntity.getMStartTime());
                statement.bindLong(3, motionRecordEntity.getMDurationInSecond());
                statement.bindLong(4, motionRecordEntity.getMTotalDistance());
                // A null string from the converter is stored as SQL NULL rather than as text.
                String objectToString = MotionRecordDao2.this.trackerPartConverter.objectToString(motionRecordEntity.getMGpsTrackers());
                if (objectToString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, objectToString);
                }
                // The three string columns are optional; a null value binds NULL.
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
                String objectToString2 = MotionRecordDao2.this.oneKmRecordConverter.objectToString(motionRecordEntity.getOneKmRecords());
                if (objectToString2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, objectToString2);
                }
            }
        };
        new DeleteRecordAdapter(roomDatabase);
        this.updateAdapter = new androidx.room.e_2(roomDatabase, 0) {
            @Override // androidx.room.e_2
            public String c() {
                // UPDATE OR ABORT stops on a constraint conflict and undoes that statement's
                // changes. The row is found by mStartTime, so an entity whose start time has no
                // row updates nothing.
                return "UPDATE OR ABORT `MotionRecordEntity` SET `type` = ?,`mStartTime` = ?,`mDurationInSecond` = ?,`mTotalDistance` = ?,`mGpsTrackers` = ?,`mTrackerFilePath` = ?,`mRemoteTrackerUrl` = ?,`mRemotePerRecordsUrl` = ?,`mCalories` = ?,`mStepCount` = ?,`mEndTime` = ?,`oneKmRecords` = ? WHERE `mStartTime` = ?";
            }

            @Override // androidx.room.e_2
            public void e(SqlStatement statement, Object item) {
                MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
                statement.bindLong(1, motionRecordEntity.getType());
                statement.bindLong(2, motionRecordEntity.getMStartTime());
                statement.bindLong(3, motionRecordEntity.getMDurationInSecond());
                statement.bindLong(4, motionRecordEntity.getMTotalDistance());
                String objectToString = MotionRecordDao2.this.trackerPartConverter.objectToString(motionRecordEntity.getMGpsTrackers());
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
                String objectToString2 = MotionRecordDao2.this.oneKmRecordConverter.objectToString(motionRecordEntity.getOneKmRecords());
                if (objectToString2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, objectToString2);
                }
                // mStartTime is bound both as the new value (2) and as the match key (13), so an
                // update can never move a record to another start time.
                statement.bindLong(13, motionRecordEntity.getMStartTime());
            }
        };
        this.deleteAllStatement = new DeleteAllStatement(roomDatabase);
        new DeleteInvalidStatement(roomDatabase);
    }

    @Override // app.dao.MotionRecordDao
    public void save(MotionRecordEntity motionRecordEntity) {
        this.database.c();
        try {
            BaseDao.EntityDaoDefaults.save(this, motionRecordEntity);
            this.database.n();
        } finally {
            this.database.k();
        }
    }

    @Override
    public void update(Object item) {
        MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
        // n() is reached only when the update returns normally; k() runs on every path.
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(motionRecordEntity);
            this.database.n();
        } finally {
            this.database.k();
        }
    }

    @Override
    public long insert(Object item) {
        MotionRecordEntity motionRecordEntity = (MotionRecordEntity) item;
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.h(motionRecordEntity);
            this.database.n();
            return rowId;
        } finally {
            this.database.k();
        }
    }

    @Override
    public void deleteAll() {
        this.database.b();
        // The statement is taken before the try, and d(statement) in finally passes it back on
        // every path, including a failed delete.
        SqlStatement statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            statement.executeUpdateDelete();
            this.database.n();
        } finally {
            this.database.k();
            this.deleteAllStatement.d(statement);
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getAll() {
        // Only the seven scalar columns are read, so neither converter runs and GPS and one-km
        // data stay unloaded. Newest start time comes first.
        s_2 query = s_2.c(0, "SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc)");
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            // The list is sized to the row count; an empty table gives an empty list, not null.
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                MotionRecordSummary motionRecordSummary = new MotionRecordSummary();
                // Indexes 0 to 6 follow the SELECT list order; changing that list means changing
                // these reads.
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getByType(int type) {
        s_2 query = s_2.c(1, "SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE type=? ORDER BY mStartTime desc)");
        query.R(1, type);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getByTypeSince(int type, long since) {
        // mStartTime must be strictly later than since; a record starting exactly at since is left
        // out.
        s_2 query = s_2.c(2, "SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE type=? AND mStartTime > ? ORDER BY mStartTime DESC)");
        query.R(1, type);
        query.R(2, since);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public ArrayList getInRange(long start, long end) {
        // A record matches when its start or its end lies in [start, end], both ends inclusive.
        // For range 100..200, a record from 50 to 300 has neither end inside, so it is not
        // returned.
        s_2 query = s_2.c(4, "SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity WHERE ((mStartTime BETWEEN ? AND ?) or (mEndTime BETWEEN ? AND ?) ) ORDER BY mStartTime DESC)");
        query.R(1, start);
        query.R(2, end);
        query.R(3, start);
        query.R(4, end);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public MotionRecordSummary getSummaryDao() {
        MotionRecordSummary motionRecordSummary;
        // limit 1 on the descending order keeps only the latest start; an empty table yields null.
        s_2 query = s_2.c(0, "SELECT `type`, `mStartTime`, `mDurationInSecond`, `mTotalDistance`, `mCalories`, `mStepCount`, `mEndTime` FROM (SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc limit 1  )");
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public g1_2 getFlow() {
        // Reads the full latest row, unlike getSummaryDao, which reads only seven columns.
        return androidx.room.b_2.a(this.database, new String[]{"MotionRecordEntity"}, new LatestRecordQuery(this, s_2.c(0, "SELECT * FROM MotionRecordEntity ORDER BY mStartTime desc limit 1")));
    }

    // Finds the record whose start time lies in the same second as the given time.
    @Override // app.dao.MotionRecordDao
    public MotionRecordEntity getByTime(long time) {
        MotionRecordEntity motionRecordEntity;
        // Both sides drop the last three digits. For time 12345, ? - ? % 1000 gives 12000, so any
        // mStartTime from 12000 to 12999 matches. time is bound twice because it appears twice,
        // and only the first matching row is returned.
        s_2 query = s_2.c(2, "SELECT *  FROM MotionRecordEntity WHERE (mStartTime-mStartTime % 1000) =(? -? % 1000)");
        query.R(1, time);
        query.R(2, time);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            // Columns are looked up by name because SELECT * fixes no column order.
            int columnIndexOrThrow = AppLogger.getColumnIndexOrThrow(rawQuery, "type");
            int columnIndexOrThrow2 = AppLogger.getColumnIndexOrThrow(rawQuery, "mStartTime");
            int columnIndexOrThrow3 = AppLogger.getColumnIndexOrThrow(rawQuery, "mDurationInSecond");
            int columnIndexOrThrow4 = AppLogger.getColumnIndexOrThrow(rawQuery, "mTotalDistance");
            int columnIndexOrThrow5 = AppLogger.getColumnIndexOrThrow(rawQuery, "mGpsTrackers");
            int columnIndexOrThrow6 = AppLogger.getColumnIndexOrThrow(rawQuery, "mTrackerFilePath");
            int columnIndexOrThrow7 = AppLogger.getColumnIndexOrThrow(rawQuery, "mRemoteTrackerUrl");
            int columnIndexOrThrow8 = AppLogger.getColumnIndexOrThrow(rawQuery, "mRemotePerRecordsUrl");
            int columnIndexOrThrow9 = AppLogger.getColumnIndexOrThrow(rawQuery, "mCalories");
            int columnIndexOrThrow10 = AppLogger.getColumnIndexOrThrow(rawQuery, "mStepCount");
            int columnIndexOrThrow11 = AppLogger.getColumnIndexOrThrow(rawQuery, "mEndTime");
            int columnIndexOrThrow12 = AppLogger.getColumnIndexOrThrow(rawQuery, "oneKmRecords");
            if (rawQuery.moveToFirst()) {
                MotionRecordEntity motionRecordEntity2 = new MotionRecordEntity(rawQuery.getInt(columnIndexOrThrow));
                motionRecordEntity2.setMStartTime(rawQuery.getLong(columnIndexOrThrow2));
                motionRecordEntity2.setMDurationInSecond(rawQuery.getInt(columnIndexOrThrow3));
                motionRecordEntity2.setMTotalDistance(rawQuery.getInt(columnIndexOrThrow4));
                // A NULL column becomes null before conversion, matching how the adapters store a
                // null converter result.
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
            query.d();
        }
    }

    @Override // app.dao.MotionRecordDao
    public int countInRange(long start, long end) {
        // Uses the same filter as getInRange, so for the same bounds this count equals that list's
        // size. No row gives 0.
        s_2 query = s_2.c(4, "SELECT Count(type) FROM MotionRecordEntity WHERE ((mStartTime BETWEEN ? AND ?) or (mEndTime BETWEEN ? AND ?)) ");
        query.R(1, start);
        query.R(2, end);
        query.R(3, start);
        query.R(4, end);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            return rawQuery.moveToFirst() ? rawQuery.getInt(0) : 0;
        } finally {
            rawQuery.close();
            query.d();
        }
    }
}
