/*
 * Supplies an unconditional DELETE that empties the device-history table; callers acquire and
 * release it as a shared statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeviceHistoryDeleteAllStatement extends SharedSQLiteStatement {
    public DeviceHistoryDeleteAllStatement(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "DELETE FROM DeviceHistoryEntity";
    }
}
