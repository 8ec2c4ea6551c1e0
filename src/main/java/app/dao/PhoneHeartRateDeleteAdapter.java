/*
 * Deletes the heart-rate row whose time equals the entity's time. Time is a primitive long, so
 * there is no null case to bind.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

public final class PhoneHeartRateDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public PhoneHeartRateDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `PhoneHeartRateEntity` WHERE `time` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      stmt.bindLong(1, ((PhoneHeartRateEntity) o).getTime());
   }
}
