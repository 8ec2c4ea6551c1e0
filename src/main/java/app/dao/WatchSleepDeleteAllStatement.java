/*
 * Shared, reusable statement that removes every WatchSleepListEntity row, since the WHERE 1=1
 * condition holds for each row.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchSleepDeleteAllStatement extends SharedSQLiteStatement {
    public WatchSleepDeleteAllStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM WatchSleepListEntity WHERE 1=1";
    }
}
