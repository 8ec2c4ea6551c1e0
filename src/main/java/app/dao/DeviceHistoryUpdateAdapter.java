package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import o2.f_2;

/**
 * Rewrites all six columns of the row whose mac equals the entity's mac. OR ABORT makes a
 * constraint violation abort the statement.
 */
public final class DeviceHistoryUpdateAdapter extends e_2 {
    public DeviceHistoryUpdateAdapter(RoomDatabase database) {
        super(database, 0);
    }


    @Override
    public final String c() {
        return "UPDATE OR ABORT `DeviceHistoryEntity` SET `mac` = ?,`name` = ?,`alias` = ?,`pid` = ?,`connectedTime` = ?,`disconnectedTime` = ? WHERE `mac` = ?";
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
        // Position 7 is the WHERE mac and takes the same value as position 1. So this adapter
        // never changes a row's mac, and an unknown mac simply matches no row.
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.m0(7);
        } else {
            supportSQLiteStatement.v(7, deviceHistoryEntity.getMac());
        }
    }
}
