/*
 * Serves as the callable that MotionRecordDaoImpl.getFlow hands to CoroutinesRoom.createFlow, so
 * it reruns one prepared statement against the DAO's database. Each call maps the first row into a
 * MotionRecordEntity through the DAO's two converters, or returns null when there is no row. The
 * statement is kept across calls and released only in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.MotionRecordEntity;

import java.util.concurrent.Callable;

/** Runs the getFlow query of MotionRecordDaoImpl (the latest full record) each time the table changes. */
public final class LatestRecordQuery implements Callable<MotionRecordEntity> {
    public final MotionRecordDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LatestRecordQuery(MotionRecordDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        // call never releases the statement, because the flow reuses it on every rerun; release
        // happens only here.
        this.statement.release();
    }

    @Override
    public MotionRecordEntity call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // An empty table yields null rather than an empty entity.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name on every call, since SELECT * fixes no column order.
            MotionRecordEntity entity = new MotionRecordEntity(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type")));
            entity.setMStartTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "mStartTime")));
            entity.setMDurationInSecond(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mDurationInSecond")));
            entity.setMTotalDistance(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mTotalDistance")));
            // A NULL column reaches the converter as null, matching how getByTime reads it.
            entity.setMGpsTrackers(this.dao.trackerPartConverter.stringToObject(string(cursor, "mGpsTrackers")));
            entity.setMTrackerFilePath(string(cursor, "mTrackerFilePath"));
            entity.setMRemoteTrackerUrl(string(cursor, "mRemoteTrackerUrl"));
            entity.setMRemotePerRecordsUrl(string(cursor, "mRemotePerRecordsUrl"));
            entity.setMCalories(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mCalories")));
            entity.setMStepCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "mStepCount")));
            entity.setMEndTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "mEndTime")));
            entity.setOneKmRecords(this.dao.oneKmRecordConverter.stringToObject(string(cursor, "oneKmRecords")));
            return entity;
        } finally {
            // Only the cursor is closed per call; the statement stays open for the next call.
            cursor.close();
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
