/*
 * Supplies a shared DELETE for every step list row. The always-true where 1=1 clause matches all
 * rows, the same as having no WHERE at all.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatchStepDeleteAllStatement extends SharedSQLiteStatement {
   public WatchStepDeleteAllStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "delete from WatchStepListEntity where 1=1";
   }
}
