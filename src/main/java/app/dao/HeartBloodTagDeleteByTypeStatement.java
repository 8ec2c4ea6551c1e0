/*
 * Shared, reusable delete of all HeartBloodTagEntity rows with one tagType; the caller binds that
 * value to the single placeholder before running it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HeartBloodTagDeleteByTypeStatement extends SharedSQLiteStatement {
    public HeartBloodTagDeleteByTypeStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM HeartBloodTagEntity WHERE tagType = ?";
    }
}
