/*
 * Stores and reads phone blood-oxygen samples in PhoneBloodOxygenEntity, keyed by time. Whole-row
 * writes use an OR REPLACE insert and a time-keyed update, and both bind through bindAll, so slots
 * 1 to 5 must match both column lists. The two queries differ only in their SQL and arguments.
 * Each acquires a query and hands it to read, which maps the rows and releases the query when
 * done.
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

import com.transsion.common.db.entity.PhoneBloodOxygenEntity;

import java.util.ArrayList;
import java.util.List;

/** DataEntityDao over PhoneBloodOxygenEntity, written like PhoneHeartRateDaoImpl. */
public final class DataEntityDaoImpl extends DataEntityDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PhoneBloodOxygenEntity> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<PhoneBloodOxygenEntity> __updateAdapter;
    private final SharedSQLiteStatement __deleteAll;

    public DataEntityDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<PhoneBloodOxygenEntity>(database) {
            @Override
            public String createQuery() {
                // On a clash with an existing row's key, the stored row is replaced instead of the
                // insert failing.
                return "INSERT OR REPLACE INTO `PhoneBloodOxygenEntity` (`time`,`value`,`complete`,`deviceName`,`tagType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PhoneBloodOxygenEntity entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<PhoneBloodOxygenEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PhoneBloodOxygenEntity` SET `time` = ?,`value` = ?,`complete` = ?,`deviceName` = ?,`tagType` = ? WHERE `time` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PhoneBloodOxygenEntity entity) {
                bindAll(statement, entity);
                // Slot 6 is the WHERE key, the entity's own time, so update cannot move a sample
                // to another time. It changes a row only if one with that time already exists.
                statement.bindLong(6, entity.getTime());
            }
        };
        this.__deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PhoneBloodOxygenEntity";
            }
        };
    }

    private static void bindAll(SupportSQLiteStatement statement, PhoneBloodOxygenEntity entity) {
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getValue());
        statement.bindLong(3, entity.getComplete() ? 1 : 0);
        // A null deviceName is bound as SQL NULL. The other values are bound as numbers, with
        // complete stored as 1 or 0.
        if (entity.getDeviceName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getDeviceName());
        }
        statement.bindLong(5, entity.getTagType());
    }

    @Override
    public long insertAndReturnId(PhoneBloodOxygenEntity entity) {
        __db.assertNotSuspendingTransaction();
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
    public void update(PhoneBloodOxygenEntity entity) {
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
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = __deleteAll.acquire();
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAll.release(statement);
        }
    }

    @Override
    public PhoneBloodOxygenEntity getLatest() {
        // Sorting by time descending with limit 1 gives the newest sample. An empty table yields
        // an empty list, so the method returns null.
        List<PhoneBloodOxygenEntity> list = read(RoomSQLiteQuery.acquire("select * from PhoneBloodOxygenEntity order by time desc limit 1", 0));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<PhoneBloodOxygenEntity> getBetween(long start, long end) {
        // BETWEEN is inclusive at both ends: start 100 and end 200 return samples at 100, 150 and
        // 200, oldest first. If start exceeds end, nothing matches and the list is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PhoneBloodOxygenEntity where time between ? and ? order by time", 2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        return read(query);
    }

    /**
     * Takes ownership of query and releases it here after the cursor closes, so callers must not
     * release or reuse it.
     */
    private List<PhoneBloodOxygenEntity> read(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Columns are located by name once per call, so SELECT * may return them in any order.
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int value = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int complete = CursorUtil.getColumnIndexOrThrow(cursor, "complete");
            int deviceName = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
            int tagType = CursorUtil.getColumnIndexOrThrow(cursor, "tagType");
            List<PhoneBloodOxygenEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // complete is true for any non-zero stored value, and a NULL deviceName stays
                // null.
                result.add(new PhoneBloodOxygenEntity(cursor.getLong(time), cursor.getInt(value), cursor.getInt(complete) != 0,
                        cursor.isNull(deviceName) ? null : cursor.getString(deviceName), cursor.getInt(tagType)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
