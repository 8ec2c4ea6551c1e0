package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.s_2;

import app.util.CommonUtils2;

import com.transsion.common.db.entity.WeightEntity;

import dbutil.AppLogger;

import java.util.ArrayList;

import sqlite.SqlStatement;

/**
 * DAO for WeightEntity. Rows are keyed by id: update and delete both match on it.
 */
public final class WeightDao2 extends WeightDao {
    public final RoomDatabase database;
    public final WeightInsertAdapter insertAdapter;
    public final WeightUpdateAdapter updateAdapter;
    public final WeightDeleteAllStatement deleteAllStatement;

    public WeightDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new WeightInsertAdapter(roomDatabase);
        new WeightDeleteAdapter(roomDatabase);
        this.updateAdapter = new WeightUpdateAdapter(roomDatabase);
        this.deleteAllStatement = new WeightDeleteAllStatement(roomDatabase);
    }

    @Override
    public void update(Object item) {
        WeightEntity weightEntity = (WeightEntity) item;
        // n() is reached only when the update returns normally; k() in finally runs on every path.
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(weightEntity);
            this.database.n();
        } finally {
            this.database.k();
        }
    }

    @Override
    public long insert(Object item) {
        WeightEntity weightEntity = (WeightEntity) item;
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.h(weightEntity);
            this.database.n();
            return rowId;
        } finally {
            this.database.k();
        }
    }

    @Override // app.dao.WeightDao
    public void deleteAll() {
        this.database.b();
        // d(statement) in finally passes back the statement taken here even if the delete throws.
        SqlStatement statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            statement.executeUpdateDelete();
            this.database.n();
        } finally {
            this.database.k();
            this.deleteAllStatement.d(statement);
        }
    }

    @Override // app.dao.WeightDao
    public ArrayList getListByTime(long time) {
        // Up to three entries strictly before time, newest first; an entry exactly at time is
        // excluded. Fewer rows give a shorter list, none an empty one.
        s_2 query = s_2.c(1, "select * from WeightEntity where time<? order by time DESC limit 3");
        query.R(1, time);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            int timeIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "id");
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                // The constructor takes time, weight and id in that order, matching the index
                // lookups above.
                arrayList.add(new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex)));
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.d();
        }
    }

    @Override // app.dao.WeightDao
    public WeightEntity getByTime(long time) {
        WeightEntity weightEntity;
        // Latest entry strictly before time, not at it; returns null when nothing is earlier.
        s_2 query = s_2.c(1, "select * from WeightEntity where time < ? order by time DESC limit 1");
        query.R(1, time);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            int timeIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "id");
            if (rawQuery.moveToFirst()) {
                weightEntity = new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex));
            } else {
                weightEntity = null;
            }
            return weightEntity;
        } finally {
            rawQuery.close();
            query.d();
        }
    }

    @Override // app.dao.WeightDao
    public ArrayList getInRange(long start, long end) {
        // Both bounds are inclusive. With no ORDER BY, row order is whatever SQLite returns.
        s_2 query = s_2.c(2, "select * from WeightEntity where time between ? and ?");
        query.R(1, start);
        query.R(2, end);
        this.database.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.database, query);
        try {
            int timeIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "time");
            int weightIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "weight");
            int idIndex = AppLogger.getColumnIndexOrThrow(rawQuery, "id");
            ArrayList arrayList = new ArrayList(rawQuery.getCount());
            while (rawQuery.moveToNext()) {
                arrayList.add(new WeightEntity(rawQuery.getLong(timeIndex), rawQuery.getFloat(weightIndex), rawQuery.getInt(idIndex)));
            }
            return arrayList;
        } finally {
            rawQuery.close();
            query.d();
        }
    }
}
