/*
 * Runs a prepared query against the database held by a WatchSportListDaoImpl and maps the first
 * result row into a WatchSportListEntity, or returns null when there is no row. As a Callable, it
 * performs the read only when call() is invoked, so whoever invokes it chooses the thread. It
 * reuses the DAO's database and list converter rather than holding its own. call() closes only the
 * cursor, leaving the query itself bound.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.WatchSportListEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class WatchSportListCallable implements Callable {
   /**
    * Source of the database and the list converter; call() reads both through this reference on
    * every run.
    */
   public final WatchSportListDaoImpl dao;
   /**
    * Arrives already bound by whoever built this callable; call() binds no arguments itself.
    */
   public final androidx.room.RoomSQLiteQuery statement;

   public WatchSportListCallable(WatchSportListDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() throws Exception {
      // No cancellation signal is passed, so once started the read runs to completion on the
      // invoking thread.
      Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);

      try {
         // Columns are located by name, so the mapping does not depend on their order in the
         // SELECT. A missing column throws before any row is read.
         int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
         int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
         int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "validTime");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
         int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
         int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
         int _cursorIndexOfHeartRateList = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRateList");
         int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
         int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
         int _cursorIndexOfGap = CursorUtil.getColumnIndexOrThrow(_cursor, "gap");
         WatchSportListEntity _result = null;
         // Only the first row is mapped, even if the query matches several; with no rows the
         // result stays null.
         if (_cursor.moveToFirst()) {
            long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            int _tmpValidTime = _cursor.getInt(_cursorIndexOfValidTime);
            int _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            int _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            int _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            String _tmp;
            // The heart-rate list is stored as text. A NULL column passes null to the converter,
            // which decides what list, if any, comes back.
            if (_cursor.isNull(_cursorIndexOfHeartRateList)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfHeartRateList);
            }

            List<Integer> _tmpHeartRateList = this.dao.__converter.stringToObject(_tmp);
            String _tmpMac;
            if (_cursor.isNull(_cursorIndexOfMac)) {
               _tmpMac = null;
            } else {
               _tmpMac = _cursor.getString(_cursorIndexOfMac);
            }

            String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
               _tmpDeviceName = null;
            } else {
               _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }

            int _tmpGap = _cursor.getInt(_cursorIndexOfGap);
            // Most of these arguments are ints, so swapping two of them, such as steps and
            // distance, would still compile but silently misassign the values; keep this order in
            // step with the constructor.
            _result = new WatchSportListEntity(
               _tmpStartTime,
               _tmpEndTime,
               _tmpValidTime,
               _tmpType,
               _tmpSteps,
               _tmpDistance,
               _tmpCalories,
               _tmpHeartRateList,
               _tmpMac,
               _tmpDeviceName,
               _tmpGap
            );
         }

         return _result;
      } finally {
         // Only the cursor is closed here. The query stays bound and held by this object.
         _cursor.close();
      }
   }

   // The query is released only when this callable is collected.
   @Override
   public final void finalize() {
      this.statement.release();
   }
}
