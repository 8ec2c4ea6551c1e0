/*
 * Runs the newest-row query built by ExtraSportDaoImpl.observeAll and maps at most one row to an
 * ExtraSportEntity, serving as the body of the Flow that method returns. CoroutinesRoom calls it
 * again each time the table changes. Every call opens and closes a fresh cursor while reusing the
 * same statement. The statement goes back to Room's pool only when this object is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.ExtraSportEntity;

import java.util.concurrent.Callable;

public final class LatestExtraSportCallable implements Callable<ExtraSportEntity> {
    public final ExtraSportDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LatestExtraSportCallable(ExtraSportDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public ExtraSportEntity call() throws Exception {
        ExtraSportEntity _result;
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Columns are resolved by name before reading. Any column missing from the result
            // throws instead of mapping the wrong field.
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            // An empty table gives null, which the flow emits as its value.
            if (_cursor.moveToFirst()) {
                ExtraSportEntity _item = new ExtraSportEntity();
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Only the cursor is closed after each call. The statement must stay usable for the
            // next table change.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releases the statement to Room's pool once the callable is garbage-collected and can no
        // longer run the query.
        this.statement.release();
    }
}
