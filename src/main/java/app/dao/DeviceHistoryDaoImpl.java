/*
 * Implements device-history data access over a Room database. Writes go through an insert adapter
 * and an update adapter, deletes go through two shared prepared statements, and reads run SELECT
 * queries and map each cursor row back into an entity. Every write follows the same order: check
 * for a suspending transaction, begin a transaction, run the statement, mark it successful, and
 * end it in a finally block. A write that throws therefore commits nothing. Rows are identified by
 * the mac column, which deleteByMac and getByMac both match on.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceHistoryDaoImpl extends DeviceHistoryDao {
    /**
     * The one database every adapter and statement was built against; it also runs the
     * transactions and queries here.
     */
    public final RoomDatabase __db;
    /**
     * Runs INSERT OR REPLACE with all six columns bound, so an insert that collides on a unique
     * key replaces the old row instead of failing.
     */
    public final DeviceHistoryInsertAdapter __insertAdapterOfDeviceHistoryEntity;
    /**
     * Shared statements are acquired before use and released afterwards, which lets Room reuse one
     * compiled statement across calls.
     */
    public final DeviceHistoryDeleteAllStatement __preparedStmtOfDeleteAll;
    public final DeviceHistoryDeleteByMacStatement __preparedStmtOfDeleteByMac;
    public final DeviceHistoryUpdateAdapter __updateAdapterOfDeviceHistoryEntity;

    /**
     * Builds each adapter and statement once, so every later call reuses the same objects.
     */
    public DeviceHistoryDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertAdapterOfDeviceHistoryEntity = new DeviceHistoryInsertAdapter(database);
        new DeviceHistoryDeleteAdapter(database);
        this.__updateAdapterOfDeviceHistoryEntity = new DeviceHistoryUpdateAdapter(database);
        this.__preparedStmtOfDeleteByMac = new DeviceHistoryDeleteByMacStatement(database);
        this.__preparedStmtOfDeleteAll = new DeviceHistoryDeleteAllStatement(database);
    }


    /**
     * Returns the SQLite row id produced by the insert adapter. If the insert throws,
     * endTransaction runs without setTransactionSuccessful, so the insert is rolled back and no id
     * is returned.
     */
    @Override
    public final long insertAndReturnId(DeviceHistoryEntity obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        // Fails fast when called from inside a suspending Room transaction, which this blocking
        // path cannot join.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertAndReturnId;
        try {
            DeviceHistoryInsertAdapter deviceHistoryInsertAdapter = this.__insertAdapterOfDeviceHistoryEntity;
            insertAndReturnId = deviceHistoryInsertAdapter.insertAndReturnId(deviceHistoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return insertAndReturnId;
    }


    /**
     * The update adapter finds the row by the entity's mac. If no row has that mac, nothing
     * changes and no error is raised; the affected-row count from handle is ignored.
     */
    @Override
    public final void update(DeviceHistoryEntity obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            DeviceHistoryUpdateAdapter deviceHistoryUpdateAdapter = this.__updateAdapterOfDeviceHistoryEntity;
            deviceHistoryUpdateAdapter.handle(deviceHistoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    /**
     * Empties the table. The statement is acquired before the transaction and released in finally
     * after endTransaction, so it goes back to the shared slot even when the delete throws.
     */
    @Override
    public final void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        DeviceHistoryDeleteAllStatement deviceHistoryDeleteAllStatement = this.__preparedStmtOfDeleteAll;
        SupportSQLiteStatement statement = deviceHistoryDeleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            deviceHistoryDeleteAllStatement.release(statement);
        }
    }

    /**
     * Deletes the rows whose mac equals the argument; zero matching rows is not an error.
     */
    @Override
    public final void deleteByMac(String mac) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByMac.acquire();
        // Placeholder indexes start at 1, so the mac fills the only ? in the WHERE clause.
        statement.bindString(1, mac);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByMac.release(statement);
        }
    }

    /**
     * Returns every row, newest connectedTime first; an empty table yields an empty list, never
     * null. SQLite sorts NULL below all values, so rows with no connectedTime come last under
     * DESC.
     */
    @Override
    public final ArrayList<DeviceHistoryEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceHistoryEntity ORDER BY connectedTime DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // False means the cursor is read directly rather than copied, and the null argument means
        // there is no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and the lookup throws
            // if a column is missing.
            int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int connectedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectedTime");
            int disconnectedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "disconnectedTime");
            // Presizes the list to the row count, so the loop never has to grow it.
            ArrayList<DeviceHistoryEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each column is checked with isNull first so that SQL NULL becomes Java null. For
                // example, getLong returns 0 on a NULL connectedTime, so without the check a
                // missing time would read back as 0.
                String mac = cursor.isNull(macIndex) ? null : cursor.getString(macIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                String pid = cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex);
                Long connectedTime = cursor.isNull(connectedTimeIndex) ? null : Long.valueOf(cursor.getLong(connectedTimeIndex));
                Long disconnectedTime = cursor.isNull(disconnectedTimeIndex) ? null : Long.valueOf(cursor.getLong(disconnectedTimeIndex));
                arrayList.add(new DeviceHistoryEntity(mac, name, alias, pid, connectedTime, disconnectedTime));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the pooled query even when mapping throws.
            cursor.close();
            query.release();
        }
    }


    /**
     * Returns the first matching row, or null when none matches. If several rows share the mac,
     * only the first one SQLite returns is used.
     */
    @Override
    public final DeviceHistoryEntity getByMac(String mac) {
        DeviceHistoryEntity deviceHistoryEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceHistoryEntity WHERE mac=?", 1);
        // The argument is bound before the query runs, so SQLite sees the mac as a value and never
        // as SQL text.
        query.bindString(1, mac);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int connectedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectedTime");
            int disconnectedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "disconnectedTime");
            // moveToFirst is false on an empty result, which is the only path that returns null.
            if (cursor.moveToFirst()) {
                // The mac is read back from the row rather than reusing the argument, so the
                // entity reflects what is stored.
                String storedMac = cursor.isNull(macIndex) ? null : cursor.getString(macIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                String pid = cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex);
                Long connectedTime = cursor.isNull(connectedTimeIndex) ? null : Long.valueOf(cursor.getLong(connectedTimeIndex));
                Long disconnectedTime = cursor.isNull(disconnectedTimeIndex) ? null : Long.valueOf(cursor.getLong(disconnectedTimeIndex));
                deviceHistoryEntity = new DeviceHistoryEntity(storedMac, name, alias, pid, connectedTime, disconnectedTime);
            } else {
                deviceHistoryEntity = null;
            }
            return deviceHistoryEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
