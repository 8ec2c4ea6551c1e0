/*
 * Supplies a DELETE matching one mac; callers bind the mac to placeholder 1 before executing and
 * release the statement afterwards.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeviceHistoryDeleteByMacStatement extends SharedSQLiteStatement {
    public DeviceHistoryDeleteByMacStatement(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "DELETE FROM DeviceHistoryEntity WHERE mac=?";
    }
}
