package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import o2.f_2;

/**
 * Deletes one DeviceHistoryEntity row by mac. Only the mac of the passed entity is read, and its
 * other fields are ignored.
 */
public final class DeviceHistoryDeleteAdapter extends e_2 {
    public DeviceHistoryDeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }


    @Override
    public final String c() {
        return "DELETE FROM `DeviceHistoryEntity` WHERE `mac` = ?";
    }


    @Override
    public final void e(f_2 supportSQLiteStatement, Object obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.m0(1);
        } else {
            supportSQLiteStatement.v(1, deviceHistoryEntity.getMac());
        }
    }
}
