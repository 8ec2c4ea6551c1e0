/*
 * Rewrites all three columns of the menstrual row whose month matches the entity's. It uses UPDATE
 * OR ABORT, so a constraint violation aborts the statement.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.MenstrualEntity;

public final class MenstrualUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public MenstrualUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `MenstrualEntity` SET `month` = ?,`monthData` = ?,`complete` = ? WHERE `month` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      MenstrualEntity value = (MenstrualEntity) o;
      // Slots 1 to 3 carry the new values, and slot 4 repeats the month as the row key, so the
      // month written always equals the month matched.
      if (value.getMonth() == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, value.getMonth());
      }

      if (value.getMonthData() == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, value.getMonthData());
      }

      if (value.getComplete() == null) {
         stmt.bindNull(3);
      } else {
         stmt.bindLong(3, value.getComplete());
      }

      // With a null month, the WHERE clause compares against NULL and matches no row, so the
      // update changes nothing.
      if (value.getMonth() == null) {
         stmt.bindNull(4);
      } else {
         stmt.bindString(4, value.getMonth());
      }
   }
}
