/*
 * Binds a step list entity's time into a DELETE that removes the row stored under that time. Time
 * is a primitive, so it is never bound as NULL.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.WatchStepListEntity;

public final class WatchStepDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public WatchStepDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `WatchStepListEntity` WHERE `time` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      stmt.bindLong(1, ((WatchStepListEntity) o).getTime());
   }
}
