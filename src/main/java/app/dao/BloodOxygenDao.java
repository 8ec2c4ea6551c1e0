package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.s_2;

import app.util.CommonUtils2;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import logging.AppLogger;

import java.util.ArrayList;

import kotlinx.coroutines.flow.g1_2;

import sqlite.SqlStatement;

/**
 * Every read here skips rows with bloodOxygen below 60. Those rows stay stored until deleteAll.
 */
public final class BloodOxygenDao extends WatchBloodOxygenDao {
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

    /**
     * n() is reached only when the insert does not throw, while k() in finally runs either way.
     */
    @Override
    public final long insertAndReturnId(Object entity) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) entity;
        this.__db.b();
        this.__db.c();
        try {
            long insertedId = this.__insertAdapter.h(watchBloodOxygenEntity);
            this.__db.n();
            return insertedId;
        } finally {
            this.__db.k();
        }
    }

    /**
     * This has the same shape as the insert: n() only after a successful update, and k() always.
     */
    @Override
    public final void update(Object entity) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) entity;
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapter.f(watchBloodOxygenEntity);
            this.__db.n();
        } finally {
            this.__db.k();
        }
    }

    /**
     * Returns the newest reading with bloodOxygen of 60 or more, or null when no row qualifies.
     */
    @Override
    public final WatchBloodOxygenEntity getLatest() {
        WatchBloodOxygenEntity result = null;
        s_2 acquire = s_2.c(0, "select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit 1 ");
        this.__db.b();
        Cursor query = CommonUtils2.rawQuery(this.__db, acquire);
        try {
            // Indexes are looked up by name, so the column order returned by select * does not
            // matter.
            int timeIndex = AppLogger.columnIndex(query, "time");
            int oxygenIndex = AppLogger.columnIndex(query, "bloodOxygen");
            int macIndex = AppLogger.columnIndex(query, "mac");
            if (query.moveToFirst()) {
                long time = query.getLong(timeIndex);
                int bloodOxygen = query.getInt(oxygenIndex);
                // A NULL mac stays null rather than becoming an empty string.
                result = new WatchBloodOxygenEntity(
                    time,
                    bloodOxygen,
                    query.isNull(macIndex) ? null : query.getString(macIndex)
                );
            }
        } finally {
            // Both run even if reading the row throws.
            query.close();
            acquire.d();
        }
        return result;
    }

    /**
     * The argument is a row count, not a time. Returns up to limit readings, newest first. Zero
     * gives an empty list; in SQLite a negative value lifts the cap.
     */
    @Override
    public final ArrayList<WatchBloodOxygenEntity> getAllSince(int limit) {
        s_2 acquire = s_2.c(1, "select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit ? ");
        acquire.R(1, limit);
        this.__db.b();
        Cursor rawQuery = CommonUtils2.rawQuery(this.__db, acquire);
        try {
            int timeIndex = AppLogger.columnIndex(rawQuery, "time");
            int oxygenIndex = AppLogger.columnIndex(rawQuery, "bloodOxygen");
            int macIndex = AppLogger.columnIndex(rawQuery, "mac");
            // Sized from the cursor so the list does not regrow while filling.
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
            return arrayList;
        } finally {
            rawQuery.close();
            acquire.d();
        }
    }

    @Override
    public final void deleteAll() {
        this.__db.b();
        SqlStatement acquire = this.__deleteAllStatement.a();
        this.__db.c();
        try {
            acquire.executeUpdateDelete();
            this.__db.n();
        } finally {
            this.__db.k();
            // The statement from a() goes back to d() in finally, so this happens even when the
            // delete throws.
            this.__deleteAllStatement.d(acquire);
        }
    }

    // Emits the latest seven readings again whenever the table changes.
    @Override
    public final g1_2 observeAll() {
        s_2 acquire = s_2.c(1, "select * from WatchBloodOxygenEntity where bloodOxygen >= 60 order by time desc limit ? ");
        // Fixed at seven rows here; unlike getAllSince, callers cannot choose the count.
        acquire.R(1, 7);
        return androidx.room.b_2.a(this.__db, new String[]{"WatchBloodOxygenEntity"}, new BloodOxygenFlowQuery(this, acquire));
    }
}
