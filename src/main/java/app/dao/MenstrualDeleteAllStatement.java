/*
 * Supplies the unconditional DELETE that empties the MenstrualEntity table, as a shared statement
 * that callers acquire and release around each use.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MenstrualDeleteAllStatement extends SharedSQLiteStatement {
   public MenstrualDeleteAllStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM MenstrualEntity";
   }
}
