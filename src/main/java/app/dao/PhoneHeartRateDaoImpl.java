package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.db.DbStatement;
import app.log.AppLogger;
import app.util.CommonUtils2;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

/**
 * DAO for PhoneHeartRateEntity. Every write runs in a try block: n() is reached only if the write
 * did not throw, and k() always runs in finally.
 */
public final class PhoneHeartRateDaoImpl extends PhoneHeartRateDao {
   public final RoomDatabase database;
   public final PhoneHeartRateInsertAdapter insertAdapter;
   public final PhoneHeartRateUpdateAdapter updateAdapter;
   public final PhoneHeartRateDeleteAllStatement deleteAllStatement;

   public PhoneHeartRateDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new PhoneHeartRateInsertAdapter(database);
      // The delete adapter is created but never kept.
      new PhoneHeartRateDeleteAdapter(database);
      this.updateAdapter = new PhoneHeartRateUpdateAdapter(database);
      this.deleteAllStatement = new PhoneHeartRateDeleteAllStatement(database);
   }

   @Override
   public final void update(final PhoneHeartRateEntity entity) {
      this.database.b();
      this.database.c();

      try {
         this.updateAdapter.f(entity);
         this.database.n();
      } finally {
         this.database.k();
      }

   }

   @Override
   public final long insertAndReturnId(final PhoneHeartRateEntity entity) {
      this.database.b();
      this.database.c();

      long id;
      try {
         id = this.insertAdapter.h(entity);
         this.database.n();
      } finally {
         this.database.k();
      }

      return id;
   }

   @Override
   public final void deleteAll() {
      this.database.b();
      DbStatement _stmt = this.deleteAllStatement.a();
      this.database.c();

      try {
         _stmt.executeUpdateDelete();
         this.database.n();
      } finally {
         this.database.k();
         // Runs after k(), including when the delete throws, so every a() here is matched by a
         // d().
         this.deleteAllStatement.d(_stmt);
      }

   }

   @Override
   public final PhoneHeartRateEntity getLatest() {
      androidx.room.s_2 _statement = androidx.room.s_2.c(0, "select * from PhoneHeartRateEntity order by time desc limit 1 ");
      this.database.b();
      Cursor _cursor = CommonUtils2.rawQuery(this.database, _statement);

      try {
         int _cursorIndexOfTime = AppLogger.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfValue = AppLogger.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfComplete = AppLogger.getColumnIndexOrThrow(_cursor, "complete");
         int _cursorIndexOfDeviceName = AppLogger.getColumnIndexOrThrow(_cursor, "deviceName");
         int _cursorIndexOfTagType = AppLogger.getColumnIndexOrThrow(_cursor, "tagType");
         PhoneHeartRateEntity _result = null;
         if (_cursor.moveToFirst()) {
            long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            boolean _tmpComplete = false;
            int _tmp = _cursor.getInt(_cursorIndexOfComplete);
            // Inserts store 1 or 0, and any non-zero value reads back as true.
            _tmpComplete = _tmp != 0;
            String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
               _tmpDeviceName = null;
            } else {
               _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }

            int _tmpTagType = _cursor.getInt(_cursorIndexOfTagType);
            _result = new PhoneHeartRateEntity(_tmpTime, _tmpValue, _tmpComplete, _tmpDeviceName, _tmpTagType);
         }

         return _result;
      } finally {
         _cursor.close();
         // Runs after the cursor is closed, including when mapping the row throws.
         _statement.d();
      }

   }
}
