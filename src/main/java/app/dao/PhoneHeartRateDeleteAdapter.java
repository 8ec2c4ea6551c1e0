package app.dao;

import androidx.room.RoomDatabase;

import app.db.DbStatement;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

/**
 * Deletes by time alone, so every row with the entity's time is removed, whatever its other fields
 * hold.
 */
public final class PhoneHeartRateDeleteAdapter extends androidx.room.e_2 {
   public PhoneHeartRateDeleteAdapter(RoomDatabase database) {
      super(database, 0);
   }

   @Override
   public final String c() {
      return "DELETE FROM `PhoneHeartRateEntity` WHERE `time` = ?";
   }

   @Override
   public final void e(DbStatement stmt, Object o) {
      stmt.bindLong(1, ((PhoneHeartRateEntity) o).getTime());
   }
}
