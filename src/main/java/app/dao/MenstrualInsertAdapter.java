/*
 * Writes a menstrual entity with INSERT OR REPLACE, so a row that clashes on a unique constraint
 * is replaced instead of making the insert fail.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.MenstrualEntity;

public final class MenstrualInsertAdapter extends androidx.room.EntityInsertionAdapter {
   public MenstrualInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `MenstrualEntity` (`month`,`monthData`,`complete`) VALUES (?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      MenstrualEntity value = (MenstrualEntity) o;
      // Fields are bound in the query's column order: month, monthData, complete. A null field is
      // stored as SQL NULL rather than skipped, so each value keeps its slot.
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
         // complete is a boxed number here and is unboxed to a long only after the null check
         // above.
         stmt.bindLong(3, value.getComplete());
      }
   }
}
