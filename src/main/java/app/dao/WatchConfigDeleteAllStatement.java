/*
 * Supplies a DELETE whose WHERE 1=1 is always true, so running it removes every watch-config row.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchConfigDeleteAllStatement extends SharedSQLiteStatement {
    public WatchConfigDeleteAllStatement(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "delete from WatchConfigEntity where 1=1";
    }
}
