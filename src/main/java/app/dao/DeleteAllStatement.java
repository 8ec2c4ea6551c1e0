/*
 * Holds the SQL that deletes every row of MotionRecordEntity; the condition 1=1 matches all rows,
 * so nothing is kept.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM MotionRecordEntity WHERE 1=1";
    }
}
