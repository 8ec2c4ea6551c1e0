/*
 * Shared, reusable SQL statement that removes every HeartBloodTagEntity row; callers acquire it
 * and release it after running.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HeartBloodTagDeleteAllStatement extends SharedSQLiteStatement {
    public HeartBloodTagDeleteAllStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM HeartBloodTagEntity";
    }
}
