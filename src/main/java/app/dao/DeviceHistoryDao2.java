package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.s_2;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import java.util.ArrayList;

import app.util.o_2;
import e7.a_2;
import o2.f_2;

/**
 * DAO for the DeviceHistoryEntity table. Every write runs c(), then the statement, then n(), with
 * k() in a finally block.
 */
public final class DeviceHistoryDao2 extends DeviceHistoryDao {
    public final RoomDatabase __db;
    public final DeviceHistoryInsertAdapter __insertAdapterOfDeviceHistoryEntity;
    public final DeviceHistoryDeleteAllStatement __preparedStmtOfDeleteAll;
    public final DeviceHistoryUpdateAdapter __updateAdapterOfDeviceHistoryEntity;

    public DeviceHistoryDao2(RoomDatabase database) {
        super();
        this.__db = database;
        this.__insertAdapterOfDeviceHistoryEntity = new DeviceHistoryInsertAdapter(database);
        new DeviceHistoryDeleteAdapter(database);
        this.__updateAdapterOfDeviceHistoryEntity = new DeviceHistoryUpdateAdapter(database);
        new DeviceHistoryDeleteByMacStatement(database);
        this.__preparedStmtOfDeleteAll = new DeviceHistoryDeleteAllStatement(database);
    }


    @Override
    public final long insert(Object obj) {
        // Any argument that is not a DeviceHistoryEntity fails here with a ClassCastException
        // before the database is touched.
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        this.__db.b();
        this.__db.c();
        long insertAndReturnId;
        try {
            DeviceHistoryInsertAdapter deviceHistoryInsertAdapter = this.__insertAdapterOfDeviceHistoryEntity;
            insertAndReturnId = deviceHistoryInsertAdapter.h(deviceHistoryEntity);
            // Reached only if h() returns normally. A throwing insert skips n(), but k() in the
            // finally block still runs.
            this.__db.n();
        } finally {
            this.__db.k();
        }
        return insertAndReturnId;
    }


    @Override
    public final void update(Object obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        this.__db.b();
        this.__db.c();
        try {
            DeviceHistoryUpdateAdapter deviceHistoryUpdateAdapter = this.__updateAdapterOfDeviceHistoryEntity;
            // Matches on the entity's own mac. If no stored row has that mac, the UPDATE changes
            // zero rows.
            deviceHistoryUpdateAdapter.f(deviceHistoryEntity);
            this.__db.n();
        } finally {
            this.__db.k();
        }
    }


    @Override
    public final void deleteAll() {
        this.__db.b();
        DeviceHistoryDeleteAllStatement deviceHistoryDeleteAllStatement = this.__preparedStmtOfDeleteAll;
        // The shared statement is taken before c() and returned by d() after k() in the finally
        // block, so it comes back even when A() throws.
        f_2 statement = deviceHistoryDeleteAllStatement.a();
        this.__db.c();
        try {
            statement.A();
            this.__db.n();
        } finally {
            this.__db.k();
            deviceHistoryDeleteAllStatement.d(statement);
        }
    }

    @Override
    public final ArrayList getAll() {
        // Newest connectedTime comes first. SQLite orders NULL below every number, so rows with a
        // NULL connectedTime sort last.
        s_2 query = s_2.c(0, "SELECT * FROM DeviceHistoryEntity ORDER BY connectedTime DESC");
        this.__db.b();
        Cursor cursor = o_2.a0(this.__db, query);
        try {
            // Column positions are looked up once per query, not once per row.
            int macIndex = a_2.M(cursor, "mac");
            int nameIndex = a_2.M(cursor, "name");
            int aliasIndex = a_2.M(cursor, "alias");
            int pidIndex = a_2.M(cursor, "pid");
            int connectedTimeIndex = a_2.M(cursor, "connectedTime");
            int disconnectedTimeIndex = a_2.M(cursor, "disconnectedTime");
            // An empty table yields an empty list, never null.
            ArrayList<DeviceHistoryEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL columns stay null in the entity. The two times are read into boxed Longs so
                // that NULL survives.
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
            // The cursor and query are released even if reading a row throws.
            cursor.close();
            query.d();
        }
    }


    @Override
    public final DeviceHistoryEntity getByMac(String mac) {
        DeviceHistoryEntity deviceHistoryEntity;
        s_2 query = s_2.c(1, "SELECT * FROM DeviceHistoryEntity WHERE mac=?");
        query.v(1, mac);
        this.__db.b();
        Cursor cursor = o_2.a0(this.__db, query);
        try {
            int macIndex = a_2.M(cursor, "mac");
            int nameIndex = a_2.M(cursor, "name");
            int aliasIndex = a_2.M(cursor, "alias");
            int pidIndex = a_2.M(cursor, "pid");
            int connectedTimeIndex = a_2.M(cursor, "connectedTime");
            int disconnectedTimeIndex = a_2.M(cursor, "disconnectedTime");
            // Only the first matching row is read, and any later rows are ignored.
            if (cursor.moveToFirst()) {
                String storedMac = cursor.isNull(macIndex) ? null : cursor.getString(macIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String alias = cursor.isNull(aliasIndex) ? null : cursor.getString(aliasIndex);
                String pid = cursor.isNull(pidIndex) ? null : cursor.getString(pidIndex);
                Long connectedTime = cursor.isNull(connectedTimeIndex) ? null : Long.valueOf(cursor.getLong(connectedTimeIndex));
                Long disconnectedTime = cursor.isNull(disconnectedTimeIndex) ? null : Long.valueOf(cursor.getLong(disconnectedTimeIndex));
                deviceHistoryEntity = new DeviceHistoryEntity(storedMac, name, alias, pid, connectedTime, disconnectedTime);
            } else {
                // When no row has this mac, callers get null rather than an exception.
                deviceHistoryEntity = null;
            }
            return deviceHistoryEntity;
        } finally {
            cursor.close();
            query.d();
        }
    }
}
