/*
 * Maps the rows of a prepared Room query into WatchBloodOxygenEntity objects each time call()
 * runs. The query stays held for the life of this object so call() can be run again, and finalize
 * releases it. Each run opens and closes its own cursor on the DAO's database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Runs the observeAll query of BloodOxygenDao each time the table changes. */
public final class BloodOxygenFlowQuery implements Callable<ArrayList<WatchBloodOxygenEntity>> {
    public final BloodOxygenDao dao;
    /**
     * call() reads from this query but never releases it, so repeated runs reuse the same SQL and
     * bound arguments.
     */
    public final RoomSQLiteQuery statement;

    public BloodOxygenFlowQuery(BloodOxygenDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        this.statement.release();
    }

    @Override
    public ArrayList<WatchBloodOxygenEntity> call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int bloodOxygen = CursorUtil.getColumnIndexOrThrow(cursor, "bloodOxygen");
            int mac = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
            ArrayList<WatchBloodOxygenEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL mac stays null, while time and bloodOxygen are read as primitives.
                result.add(new WatchBloodOxygenEntity(cursor.getLong(time), cursor.getInt(bloodOxygen),
                        cursor.isNull(mac) ? null : cursor.getString(mac)));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
