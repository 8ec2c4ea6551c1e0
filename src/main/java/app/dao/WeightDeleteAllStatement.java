/*
 * Holds the SQL that removes every row from WeightEntity; the condition 1=1 matches all rows, so
 * the table is left empty.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WeightDeleteAllStatement extends SharedSQLiteStatement {
    public WeightDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from WeightEntity where 1=1";
    }
}
