/*
 * Provides the unconditional DELETE that clears every heart-rate row, as a shared statement the
 * DAO acquires and releases around each run.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhoneHeartRateDeleteAllStatement extends SharedSQLiteStatement {
   public PhoneHeartRateDeleteAllStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM PhoneHeartRateEntity";
   }
}
