/*
 * Rewrites every column of the heart-rate row whose time matches the entity's. It uses UPDATE OR
 * ABORT, so a constraint violation stops the statement.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

public final class PhoneHeartRateUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
   public PhoneHeartRateUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `PhoneHeartRateEntity` SET `time` = ?,`value` = ?,`complete` = ?,`deviceName` = ?,`tagType` = ? WHERE `time` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      PhoneHeartRateEntity value = (PhoneHeartRateEntity) o;
      stmt.bindLong(1, value.getTime());
      stmt.bindLong(2, value.getValue());
      int _tmp = value.getComplete() ? 1 : 0;
      stmt.bindLong(3, (long)_tmp);
      if (value.getDeviceName() == null) {
         stmt.bindNull(4);
      } else {
         stmt.bindString(4, value.getDeviceName());
      }

      stmt.bindLong(5, (long)value.getTagType());
      // Slot 6 is the WHERE key and takes the same time as slot 1, so an update never changes a
      // row's time. An entity whose time is not yet stored updates nothing.
      stmt.bindLong(6, value.getTime());
   }
}
