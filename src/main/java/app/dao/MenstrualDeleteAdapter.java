/*
 * Binds a menstrual entity's month into a DELETE that removes the row holding that month.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.MenstrualEntity;

public final class MenstrualDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public MenstrualDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `MenstrualEntity` WHERE `month` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      MenstrualEntity value = (MenstrualEntity) o;
      // A null month is bound as SQL NULL. Because `month` = NULL is never true in SQL, such an
      // entity deletes nothing.
      if (value.getMonth() == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, value.getMonth());
      }
   }
}
