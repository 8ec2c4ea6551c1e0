/*
 * Shared Room statement that deletes every WatchSportListEntity row;
 * WatchSportListDaoImpl.deleteAll acquires and releases it on each run.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchSportListDeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM WatchSportListEntity WHERE 1=1";
    }

    public WatchSportListDeleteAllStatement(RoomDatabase database) {
        super(database);
    }
}
