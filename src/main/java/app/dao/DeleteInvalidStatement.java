/*
 * Holds the SQL that deletes motion records with a non-positive duration or a negative distance; a
 * row with zero distance and positive duration stays.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteInvalidStatement extends SharedSQLiteStatement {
    public DeleteInvalidStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE  FROM MotionRecordEntity WHERE mDurationInSecond <=0 or mTotalDistance <0";
    }
}
