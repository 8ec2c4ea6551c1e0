package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import o2.f_2;

/**
 * Binds a DeviceHistoryEntity to an INSERT OR REPLACE. A row that conflicts on a unique constraint
 * is replaced instead of making the insert fail.
 */
public final class DeviceHistoryInsertAdapter extends e_2 {
    public DeviceHistoryInsertAdapter(RoomDatabase database) {
        super(database, 1);
    }


    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `DeviceHistoryEntity` (`mac`,`name`,`alias`,`pid`,`connectedTime`,`disconnectedTime`) VALUES (?,?,?,?,?,?)";
    }


    @Override
    public final void e(f_2 supportSQLiteStatement, Object obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.m0(1);
        } else {
            supportSQLiteStatement.v(1, deviceHistoryEntity.getMac());
        }
        if (deviceHistoryEntity.getName() == null) {
            supportSQLiteStatement.m0(2);
        } else {
            supportSQLiteStatement.v(2, deviceHistoryEntity.getName());
        }
        if (deviceHistoryEntity.getAlias() == null) {
            supportSQLiteStatement.m0(3);
        } else {
            supportSQLiteStatement.v(3, deviceHistoryEntity.getAlias());
        }
        if (deviceHistoryEntity.getPid() == null) {
            supportSQLiteStatement.m0(4);
        } else {
            supportSQLiteStatement.v(4, deviceHistoryEntity.getPid());
        }
        if (deviceHistoryEntity.getConnectedTime() == null) {
            supportSQLiteStatement.m0(5);
        } else {
            supportSQLiteStatement.R(5, deviceHistoryEntity.getConnectedTime().longValue());
        }
        if (deviceHistoryEntity.getDisconnectedTime() == null) {
            supportSQLiteStatement.m0(6);
        } else {
            supportSQLiteStatement.R(6, deviceHistoryEntity.getDisconnectedTime().longValue());
        }
    }
}
