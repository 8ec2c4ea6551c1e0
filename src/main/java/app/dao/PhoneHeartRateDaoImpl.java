/*
 * Implements the phone heart-rate DAO over a RoomDatabase, pairing each write with a prebuilt
 * statement helper and reading the newest row with a raw query. Writes run inside a transaction
 * that is marked successful only after the helper returns and is ended in finally, so an exception
 * rolls the change back. The read maps cursor columns by name into a PhoneHeartRateEntity, then
 * always closes the cursor and releases the pooled query.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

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
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // The update matches on time, and the WHERE clause uses the same time as the new value.
         // As a result, an update cannot move a row to another time; only a row already stored
         // under that time is rewritten.
         this.updateAdapter.handle(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final long insertAndReturnId(final PhoneHeartRateEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // INSERT OR REPLACE overwrites any row that conflicts on a unique key. The returned long
         // is the row id SQLite reports for the written row.
         id = this.insertAdapter.insertAndReturnId(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public final void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      // Acquired before the transaction and released in finally after it ends, so the shared
      // statement is returned even if the delete throws.
      SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllStatement.release(_stmt);
      }

   }

   @Override
   public final PhoneHeartRateEntity getLatest() {
      // The query takes no arguments, so the pooled statement is acquired with zero bind slots.
      // Sorting by time descending with limit 1 picks the most recent reading.
      androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from PhoneHeartRateEntity order by time desc limit 1 ", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         // Column indexes are looked up by name once, before any row is read. A missing column
         // throws here instead of yielding misread data.
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
         int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
         int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
         PhoneHeartRateEntity _result = null;
         // An empty table leaves the cursor with no first row, so the method returns null.
         if (_cursor.moveToFirst()) {
            long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            boolean _tmpComplete = false;
            // complete is stored as an integer, and any non-zero value reads as true: 1 gives
            // true, 0 gives false.
            int _tmp = _cursor.getInt(_cursorIndexOfComplete);
            _tmpComplete = _tmp != 0;
            String _tmpDeviceName;
            // deviceName is the only column read with a null check. The others are read straight
            // into primitives.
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
         // Closing the cursor and releasing the query in finally hands back the pooled statement
         // even if mapping throws.
         _cursor.close();
         _statement.release();
      }

   }
}
