/*
 * Writes a heart-rate entity with INSERT OR REPLACE, binding its five fields in the query's column
 * order.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

public final class PhoneHeartRateInsertAdapter extends androidx.room.EntityInsertionAdapter {
   public PhoneHeartRateInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `PhoneHeartRateEntity` (`time`,`value`,`complete`,`deviceName`,`tagType`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      PhoneHeartRateEntity value = (PhoneHeartRateEntity) o;
      stmt.bindLong(1, value.getTime());
      stmt.bindLong(2, value.getValue());
      // SQLite has no boolean type, so complete is stored as 1 for true and 0 for false. This
      // matches the non-zero test used when reading.
      int _tmp = value.getComplete() ? 1 : 0;
      stmt.bindLong(3, (long)_tmp);
      // deviceName is the only reference field here, so it alone needs a null check before
      // binding.
      if (value.getDeviceName() == null) {
         stmt.bindNull(4);
      } else {
         stmt.bindString(4, value.getDeviceName());
      }

      stmt.bindLong(5, (long)value.getTagType());
   }
}
