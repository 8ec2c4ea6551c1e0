/*
 * Implements the watch step list DAO over a RoomDatabase, storing each entity's integer step list
 * as text through one shared IntListConvert. The insert and update statements are anonymous
 * adapters built in the constructor, so they can reach that converter through the enclosing
 * instance. Writes run in a transaction that is committed only after the adapter returns and ended
 * in finally. getByTime reads the row for one time, converts the text back to a list, and releases
 * its cursor and pooled query in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.IntListConvert;
import com.transsion.common.db.entity.WatchStepListEntity;

import java.util.List;

public final class WatchStepListDaoImpl extends WatchStepDao {
   public final RoomDatabase database;
   /**
    * One converter serves both directions: the write adapters call objectToString and getByTime
    * calls stringToObject. Stored text must therefore round-trip through this same converter.
    */
   public final IntListConvert converter = new IntListConvert();
   /**
    * These fields are typed with the library base classes because the adapters assigned to them
    * are anonymous subclasses defined in the constructor.
    */
   public final androidx.room.EntityInsertionAdapter insertAdapter;
   public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
   public final WatchStepDeleteAllStatement deleteAllStatement;

   public WatchStepListDaoImpl(RoomDatabase database) {
      this.database = database;
      // The insert replaces any row that conflicts on a unique key instead of failing.
      this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
         @Override
         public final String createQuery() {
            return "INSERT OR REPLACE INTO `WatchStepListEntity` (`time`,`mac`,`stepList`,`complete`,`deviceName`) VALUES (?,?,?,?,?)";
         }

         @Override
         public final void bind(SupportSQLiteStatement stmt, Object o) {
            WatchStepListEntity value = (WatchStepListEntity) o;
            stmt.bindLong(1, value.getTime());
            if (value.getMac() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getMac());
            }

            // The converter turns the step list into text. If it returns null, the column gets SQL
            // NULL, and getByTime later passes that null back to the converter.
            String _tmp = WatchStepListDaoImpl.this.converter.objectToString(value.getStepList());
            if (_tmp == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, _tmp);
            }

            // complete is stored as 1 or 0 because SQLite has no boolean type.
            int _tmp_1 = value.getComplete() ? 1 : 0;
            stmt.bindLong(4, (long)_tmp_1);
            if (value.getDeviceName() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getDeviceName());
            }
         }
      };
      // The delete adapter is created but never kept.
      new WatchStepDeleteAdapter(database);
      // The update rewrites all five columns of the row found by the entity's time.
      this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
         @Override
         public final String createQuery() {
            return "UPDATE OR ABORT `WatchStepListEntity` SET `time` = ?,`mac` = ?,`stepList` = ?,`complete` = ?,`deviceName` = ? WHERE `time` = ?";
         }

         @Override
         public final void bind(SupportSQLiteStatement stmt, Object o) {
            WatchStepListEntity value = (WatchStepListEntity) o;
            stmt.bindLong(1, value.getTime());
            if (value.getMac() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getMac());
            }

            String _tmp = WatchStepListDaoImpl.this.converter.objectToString(value.getStepList());
            if (_tmp == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, _tmp);
            }

            int _tmp_1 = value.getComplete() ? 1 : 0;
            stmt.bindLong(4, (long)_tmp_1);
            if (value.getDeviceName() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getDeviceName());
            }

            // Slot 6 repeats the time from slot 1 as the WHERE key. An update therefore never
            // changes a row's time, and an entity whose time has no stored row updates nothing.
            stmt.bindLong(6, value.getTime());
         }
      };
      this.deleteAllStatement = new WatchStepDeleteAllStatement(database);
   }

   @Override
   public final void update(final WatchStepListEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // If binding or execution throws, setTransactionSuccessful is skipped and endTransaction
         // in finally rolls the change back.
         this.updateAdapter.handle(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public final long insertAndReturnId(final WatchStepListEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // Returns the row id SQLite reports for the inserted or replacing row.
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
      // statement is handed back even when the delete throws.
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
   public final WatchStepListEntity getByTime(long time) {
      // One bind slot is reserved for the time argument, which is bound on the next line before
      // the query runs.
      androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("select * from WatchStepListEntity where time=?", 1);
      _statement.bindLong(1, time);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
         int _cursorIndexOfStepList = CursorUtil.getColumnIndexOrThrow(_cursor, "stepList");
         int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
         int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
         WatchStepListEntity _result = null;
         // With no row for that time, the cursor has no first row and the method returns null. If
         // several rows matched, only the first would be read.
         if (_cursor.moveToFirst()) {
            long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            String _tmpMac;
            if (_cursor.isNull(_cursorIndexOfMac)) {
               _tmpMac = null;
            } else {
               _tmpMac = _cursor.getString(_cursorIndexOfMac);
            }

            String _tmp;
            if (_cursor.isNull(_cursorIndexOfStepList)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfStepList);
            }

            // The stored text, or null, goes back through the same converter that wrote it.
            List<Integer> _tmpStepList = this.converter.stringToObject(_tmp);
            boolean _tmpComplete = false;
            int _tmp_1 = _cursor.getInt(_cursorIndexOfComplete);
            // Any non-zero integer reads as true: 1 gives true, 0 gives false.
            _tmpComplete = _tmp_1 != 0;
            String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
               _tmpDeviceName = null;
            } else {
               _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }

            _result = new WatchStepListEntity(_tmpTime, _tmpMac, _tmpStepList, _tmpComplete, _tmpDeviceName);
         }

         return _result;
      } finally {
         // Closing the cursor and releasing the query in finally hands back the pooled statement
         // even if conversion throws.
         _cursor.close();
         _statement.release();
      }

   }
}
