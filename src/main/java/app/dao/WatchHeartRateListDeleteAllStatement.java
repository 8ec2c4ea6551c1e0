/*
 * Supplies a reusable DELETE statement whose always-true WHERE 1=1 clause removes every row of
 * WatchHeartRateListEntity when executed.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchHeartRateListDeleteAllStatement extends SharedSQLiteStatement {
    public WatchHeartRateListDeleteAllStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "delete from WatchHeartRateListEntity where 1=1";
    }
}
