package app.dao;

import androidx.room.RoomDatabase;

import app.db.DbStatement;

import com.transsion.common.db.entity.WatchStepListEntity;

/**
 * Deletes by time alone, so every row sharing the entity's time is removed.
 */
public final class WatchStepDeleteAdapter extends androidx.room.e_2 {
   public WatchStepDeleteAdapter(RoomDatabase database) {
      super(database, 0);
   }

   @Override
   public final String c() {
      return "DELETE FROM `WatchStepListEntity` WHERE `time` = ?";
   }

   @Override
   public final void e(DbStatement stmt, Object o) {
      stmt.bindLong(1, ((WatchStepListEntity) o).getTime());
   }
}
