/*
 * Implements StepDao on a Room database: every write runs in its own transaction, and reads turn
 * cursor rows back into StepEntity objects. The insert and update adapters share bindAll, so the
 * four columns keep indexes 1 to 4 in both, and update adds time at index 5 as its WHERE key.
 * execute drives the two shared delete statements, and read drives both queries, each releasing
 * what it acquired.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.StepEntity;

import java.util.ArrayList;
import java.util.List;

/** StepDao over the StepEntity table. */
public final class StepDaoImpl extends StepDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StepEntity> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<StepEntity> __updateAdapter;
    private final SharedSQLiteStatement __deleteAll;
    private final SharedSQLiteStatement __deleteBetween;

    public StepDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<StepEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides on a unique or primary key is deleted and
                // this one written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `StepEntity` (`date`,`hour`,`step`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StepEntity entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<StepEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `StepEntity` SET `date` = ?,`hour` = ?,`step` = ?,`time` = ? WHERE `time` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StepEntity entity) {
                bindAll(statement, entity);
                // time is both the new value and the key, so an update never moves a row to
                // another hour; an entity whose time matches no row changes nothing.
                statement.bindLong(5, entity.getTime());
            }
        };
        this.__deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StepEntity";
            }
        };
        this.__deleteBetween = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StepEntity WHERE time BETWEEN ? AND ?";
            }
        };
    }

    /**
     * The indexes follow the column order written in both the INSERT and the UPDATE.
     */
    private static void bindAll(SupportSQLiteStatement statement, StepEntity entity) {
        statement.bindString(1, entity.getDate());
        statement.bindLong(2, entity.getHour());
        statement.bindLong(3, entity.getStep());
        statement.bindLong(4, entity.getTime());
    }

    @Override
    public long insertAndReturnId(StepEntity entity) {
        __db.assertNotSuspendingTransaction();
        // beginTransaction sits before the try, so the endTransaction in finally always pairs with
        // it. setTransactionSuccessful is reached only if the insert did not throw; otherwise
        // endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            long id = __insertAdapter.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(StepEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapter.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // null args leave the statement without bindings, and it has no placeholders, so every row
        // is deleted.
        execute(__deleteAll, null);
    }

    @Override
    public void deleteStepsBetween(long start, long end) {
        // BETWEEN includes both ends. With hours stored at 0, 3600000, 7200000 and 10800000, start
        // 3600000 and end 7200000 remove the middle two. If start is greater than end, nothing
        // matches.
        execute(__deleteBetween, new long[]{start, end});
    }

    private void execute(SharedSQLiteStatement shared, long[] args) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it goes back even when the delete throws.
        SupportSQLiteStatement statement = shared.acquire();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // SQL parameters count from 1, so args[0] fills the first placeholder.
                statement.bindLong(i + 1, args[i]);
            }
        }
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            shared.release(statement);
        }
    }

    @Override
    public StepEntity getStepAt(long time) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StepEntity WHERE time = ?", 1);
        query.bindLong(1, time);
        List<StepEntity> list = read(query);
        // read returns every matching row, and only the first is used; an empty list gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<StepEntity> getStepsBetween(long start, long end) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StepEntity WHERE time BETWEEN ? AND ? ORDER BY time", 2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        return read(query);
    }

    private List<StepEntity> read(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // false and null mean the cursor is not copied and the query takes no cancellation signal.
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // here instead of returning wrong values.
            int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int hour = CursorUtil.getColumnIndexOrThrow(cursor, "hour");
            int step = CursorUtil.getColumnIndexOrThrow(cursor, "step");
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            List<StepEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new StepEntity(cursor.getString(date), cursor.getInt(hour), cursor.getInt(step), cursor.getLong(time)));
            }
            return result;
        } finally {
            // The cursor is closed before the query is released, on every path, including an empty
            // result.
            cursor.close();
            query.release();
        }
    }
}
