/*
 * Supplies a reusable Room statement that deletes the WatchHeartRateListEntity rows whose time
 * equals its single ? parameter. That parameter must be bound before each execution.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchHeartRateListDeleteByTimeStatement extends SharedSQLiteStatement {
    public WatchHeartRateListDeleteByTimeStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "delete from WatchHeartRateListEntity where time=?";
    }
}
