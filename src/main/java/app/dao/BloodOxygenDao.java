/*
 * Room data access for watch blood oxygen readings. Inserts, updates and the clear-all go through
 * adapter or shared statement objects, each inside a transaction on the shared database. Reads
 * build a pooled query that keeps only readings of 60 or more, newest time first, and release it
 * once the cursor is closed. observeAll hands its query to Room's flow builder, which watches the
 * table.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BloodOxygenDao extends WatchBloodOxygenDao {
    /**
     * Shared by every method; each one first checks that it is not being called inside a
     * suspending transaction, because the calls here block.
     */
    public final RoomDatabase __db;
    public final BloodOxygenInsertAdapter __insertAdapter;
    public final BloodOxygenUpdateAdapter __updateAdapter;
    public final BloodOxygenDeleteAllStatement __deleteAllStatement;

    public BloodOxygenDao(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new BloodOxygenInsertAdapter(database);
        // The delete adapter is built but never kept.
        new BloodOxygenDeleteAdapter(database);
        this.__updateAdapter = new BloodOxygenUpdateAdapter(database);
        this.__deleteAllStatement = new BloodOxygenDeleteAllStatement(database);
    }

    @Override
    public final long insertAndReturnId(WatchBloodOxygenEntity entity) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) entity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter's statement is INSERT OR REPLACE, so a reading whose time matches an
            // existing row replaces that row instead of failing.
            long insertedId = this.__insertAdapter.insertAndReturnId(watchBloodOxygenEntity);
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            // If the insert throws, setTransactionSuccessful is never reached, so ending the
            // transaction here rolls the work back.
            this.__db.endTransaction();
        }
    }

    @Override
    public final void update(WatchBloodOxygenEntity entity) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) entity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Rows are matched by time; if no stored row has this time, nothing changes and no
            // error is raised.
            this.__updateAdapter.handle(watchBloodOxygenEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final WatchBloodOxygenEntity getLatest() {
        WatchBloodOxygenEntity result = null;
        // Readings below 60 are skipped: with rows 95 at time 200 and 55 at time 300, the result
        // is the 95 reading even though it is older.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit 1 ", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name because the query uses select *; a missing column
            // throws here.
            int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
            int oxygenIndex = CursorUtil.getColumnIndexOrThrow(query, "bloodOxygen");
            int macIndex = CursorUtil.getColumnIndexOrThrow(query, "mac");
            // When the table is empty or every reading is under 60, the method returns null.
            if (query.moveToFirst()) {
                long time = query.getLong(timeIndex);
                int bloodOxygen = query.getInt(oxygenIndex);
                result = new WatchBloodOxygenEntity(
                    time,
                    bloodOxygen,
                    query.isNull(macIndex) ? null : query.getString(macIndex)
                );
            }
        } finally {
            query.close();
            // Releasing hands the query back to Room's pool, so it must happen only after the
            // cursor is done.
            acquire.release();
        }
        return result;
    }

    @Override
    public final ArrayList<WatchBloodOxygenEntity> getAllSince(int limit) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit ? ", 1);
        // Gives the number of newest readings to return: 0 yields an empty list, and SQLite treats
        // a negative limit as no limit.
        acquire.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.__db, acquire, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "time");
            int oxygenIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "bloodOxygen");
            int macIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "mac");
            // Presized to the cursor's row count, which is at most the limit.
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                long time = rawQuery.getLong(timeIndex);
                int bloodOxygen = rawQuery.getInt(oxygenIndex);
                arrayList.add(new WatchBloodOxygenEntity(
                    time,
                    bloodOxygen,
                    rawQuery.isNull(macIndex) ? null : rawQuery.getString(macIndex)
                ));
            }
            // The finally block still closes the cursor and releases the query after this return.
            return arrayList;
        } finally {
            rawQuery.close();
            acquire.release();
        }
    }

    @Override
    public final void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is shared and reused, so the finally block must give it back even if the
        // delete fails.
        SupportSQLiteStatement acquire = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllStatement.release(acquire);
        }
    }

    // Emits the latest seven readings again whenever the table changes.
    @Override
    public final Flow observeAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit ? ", 1);
        // Fixed at seven rows, with the same 60-or-more filter and newest-first order as
        // getAllSince.
        acquire.bindLong(1, 7);
        // The table name list is what Room watches for invalidation, and false means the query is
        // not wrapped in a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"WatchBloodOxygenEntity"}, new BloodOxygenFlowQuery(this, acquire));
    }
}
