/*
 * Stores and reads weight entries in a Room database. Every write runs in its own transaction,
 * which is marked successful only after the adapter call returns, so a throw rolls it back while
 * endTransaction in finally still runs. Every read binds its time bounds into a pooled
 * RoomSQLiteQuery and runs it through DBUtil.query. It then builds a WeightEntity from the time,
 * weight and id columns of each row, and in finally closes the cursor and releases the query. Each
 * method calls assertNotSuspendingTransaction before touching the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import com.transsion.common.db.entity.WeightEntity;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for WeightEntity. Rows are keyed by id: update and delete both match on it.
 */
public final class WeightDaoImpl extends WeightDao {
    public final RoomDatabase database;
    /**
     * Writes the entity as a new row. It is used by insertAndReturnId.
     */
    public final WeightInsertAdapter insertAdapter;
    /**
     * Matches rows by id and overwrites the other columns. It is used by update.
     */
    public final WeightUpdateAdapter updateAdapter;
    /**
     * A reusable compiled statement. It is taken with acquire and must be handed back with release
     * after each use.
     */
    public final WeightDeleteAllStatement deleteAllStatement;

    public WeightDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new WeightInsertAdapter(roomDatabase);
        new WeightDeleteAdapter(roomDatabase);
        this.updateAdapter = new WeightUpdateAdapter(roomDatabase);
        this.deleteAllStatement = new WeightDeleteAllStatement(roomDatabase);
    }

    @Override
    public void update(WeightEntity item) {
        WeightEntity weightEntity = (WeightEntity) item;
        // n() is reached only when the update returns normally; k() in finally runs on every path.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If no row has the entity's id, nothing changes and no exception is raised.
            this.updateAdapter.handle(weightEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertAndReturnId(WeightEntity item) {
        WeightEntity weightEntity = (WeightEntity) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(weightEntity);
            this.database.setTransactionSuccessful();
            // The return happens inside try, so endTransaction in finally commits the insert
            // before the caller gets the row id.
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.WeightDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // d(statement) in finally passes back the statement taken here even if the delete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of affected rows is discarded.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after endTransaction, so it goes back for reuse only after
            // it is no longer needed, even when the delete throws.
            this.deleteAllStatement.release(statement);
        }
    }

    @Override // app.dao.WeightDao
    public ArrayList<WeightEntity> getListByTime(long time) {
        // Up to three entries strictly before time, newest first; an entry exactly at time is
        // excluded. Fewer rows give a shorter list, none an empty one.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from WeightEntity where time<? order by time DESC limit 3", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            // A missing column throws IllegalArgumentException, and finally still closes the
            // cursor and releases the query.
            int timeIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "id");
            // The list is sized to the row count, which the limit keeps at three or fewer.
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                // The constructor takes time, weight and id in that order, matching the index
                // lookups above.
                arrayList.add(new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex)));
            }
            return arrayList;
        } finally {
            rawQuery.close();
            // The query returns to Room's shared pool, so it must not be touched after this.
            query.release();
        }
    }

    @Override // app.dao.WeightDao
    public WeightEntity getByTime(long time) {
        WeightEntity weightEntity;
        // Latest entry strictly before time, not at it; returns null when nothing is earlier.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from WeightEntity where time < ? order by time DESC limit 1", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "id");
            // moveToFirst returns false on an empty result, which is the null case.
            if (rawQuery.moveToFirst()) {
                weightEntity = new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex));
            } else {
                weightEntity = null;
            }
            return weightEntity;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.WeightDao
    public ArrayList<WeightEntity> getInRange(long start, long end) {
        // Both bounds are inclusive. With no ORDER BY, row order is whatever SQLite returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from WeightEntity where time between ? and ?", 2);
        // For example, start 100 and end 200 include rows at 100 and at 200. If start is greater
        // than end, no row matches and the list is empty.
        query.bindLong(1, start);
        query.bindLong(2, end);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "id");
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                arrayList.add(new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex)));
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }

    @Override // app.dao.WeightDao
    public ArrayList<WeightEntity> queryWeightsBefore(long time) {
        // Unlike getListByTime, this returns every earlier entry with no limit, oldest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from WeightEntity where time < ? order by time", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor rawQuery = DBUtil.query(this.database, query, false, null);
        try {
            int timeIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = CursorUtil.getColumnIndexOrThrow(rawQuery, "id");
            ArrayList<WeightEntity> arrayList = new ArrayList<>(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                arrayList.add(new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex)));
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.release();
        }
    }
}
