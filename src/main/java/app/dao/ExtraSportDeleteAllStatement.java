/*
 * Supplies the reusable DELETE statement behind ExtraSportDaoImpl.deleteAll. Its always-true WHERE
 * 1=1 clause clears every row of ExtraSportEntity.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExtraSportDeleteAllStatement extends SharedSQLiteStatement {
    public ExtraSportDeleteAllStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM ExtraSportEntity WHERE 1=1";
    }
}
