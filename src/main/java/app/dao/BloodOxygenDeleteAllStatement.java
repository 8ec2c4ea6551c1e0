/*
 * Shared Room statement that clears the blood oxygen table; the 1=1 condition matches every row.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BloodOxygenDeleteAllStatement extends SharedSQLiteStatement {
    public BloodOxygenDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from WatchBloodOxygenEntity where 1=1";
    }
}
