/*
 * Deletes one device-history row by mac. createQuery supplies the DELETE, and bind fills its
 * single placeholder from the entity's mac. A null mac binds SQL NULL, which matches no row
 * because NULL never equals anything in SQL.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceHistoryDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DeviceHistoryDeleteAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "DELETE FROM `DeviceHistoryEntity` WHERE `mac` = ?";
    }


    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, deviceHistoryEntity.getMac());
        }
    }
}
