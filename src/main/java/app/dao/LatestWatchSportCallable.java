/*
 * Runs one prepared query against the DAO's database each time call is invoked. It maps the first
 * cursor row to a WatchSportListEntity, or returns null when the cursor is empty. It reads through
 * the DAO's database and heart-rate converter, so rows are decoded exactly as the DAO's own find
 * methods decode them. The same bound query serves every call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.WatchSportListEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class LatestWatchSportCallable implements Callable<WatchSportListEntity> {
    /**
     * Supplies the database handle and the converter; apart from this and the query, the callable
     * keeps no state.
     */
    public final WatchSportListDaoImpl dao;
    /**
     * Reused on every call, so it must stay unreleased while the callable can still run.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public LatestWatchSportCallable(WatchSportListDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // The query is only released once this callable is garbage-collected
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final WatchSportListEntity call() throws Exception {
        WatchSportListEntity watchSportListEntity;
        // The cursor is closed in finally, but the statement is not released here, so call can run
        // again with the same query.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Columns are looked up by name, and each lookup throws if that column is absent from
            // the result.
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
            // Only the first row is mapped; any further rows are ignored.
            if (query.moveToFirst()) {
                long startTime = query.getLong(columnIndexOrThrow);
                long endTime = query.getLong(columnIndexOrThrow2);
                int validTime = query.getInt(columnIndexOrThrow3);
                int type = query.getInt(columnIndexOrThrow4);
                int steps = query.getInt(columnIndexOrThrow5);
                int distance = query.getInt(columnIndexOrThrow6);
                int calories = query.getInt(columnIndexOrThrow7);
                String string = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                // A NULL heartRateList reaches the converter as null rather than as a string.
                List<Integer> stringToObject = this.dao.__converter.stringToObject(string);
                watchSportListEntity = new WatchSportListEntity(startTime, endTime, validTime, type, steps, distance, calories, stringToObject, query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11));
            } else {
                watchSportListEntity = null;
            }
            return watchSportListEntity;
        } finally {
            query.close();
        }
    }
}
