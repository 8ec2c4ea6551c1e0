/*
 * Builds and fills the UPDATE statement for a device-history entity, rewriting all six columns of
 * the row whose mac equals the entity's mac. createQuery and bind must agree: placeholders 1 to 6
 * carry the new values in column order, and placeholder 7 is the WHERE key. With OR ABORT, a
 * constraint violation aborts the statement and throws.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceHistoryUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DeviceHistoryUpdateAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `DeviceHistoryEntity` SET `mac` = ?,`name` = ?,`alias` = ?,`pid` = ?,`connectedTime` = ?,`disconnectedTime` = ? WHERE `mac` = ?";
    }


    /**
     * The mac is bound twice, once as the new value and once as the key, so this update always
     * writes back the same mac it matched. A null mac matches no row.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DeviceHistoryEntity deviceHistoryEntity = (DeviceHistoryEntity) obj;
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, deviceHistoryEntity.getMac());
        }
        if (deviceHistoryEntity.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, deviceHistoryEntity.getName());
        }
        if (deviceHistoryEntity.getAlias() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, deviceHistoryEntity.getAlias());
        }
        if (deviceHistoryEntity.getPid() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, deviceHistoryEntity.getPid());
        }
        if (deviceHistoryEntity.getConnectedTime() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, deviceHistoryEntity.getConnectedTime().longValue());
        }
        if (deviceHistoryEntity.getDisconnectedTime() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, deviceHistoryEntity.getDisconnectedTime().longValue());
        }
        // Placeholder 7 feeds WHERE `mac` = ?, the only thing that selects which row changes.
        if (deviceHistoryEntity.getMac() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, deviceHistoryEntity.getMac());
        }
    }
}
