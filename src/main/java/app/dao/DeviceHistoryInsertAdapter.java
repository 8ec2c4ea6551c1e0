/*
 * Builds and fills the INSERT OR REPLACE statement for a device-history entity. createQuery lists
 * the six columns, and bind fills placeholders 1 to 6 in that same order, so the column list and
 * the bind indexes must change together. Because of OR REPLACE, an insert that conflicts on a
 * unique key deletes the old row and writes the new one instead of failing.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.DeviceHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceHistoryInsertAdapter extends EntityInsertionAdapter {
    public DeviceHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceHistoryEntity` (`mac`,`name`,`alias`,`pid`,`connectedTime`,`disconnectedTime`) VALUES (?,?,?,?,?,?)";
    }


    /**
     * Every field may be null, so each one binds SQL NULL when absent, since bindString and
     * bindLong need a value. The two times are unboxed to long.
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
        // A null connectedTime is stored as NULL, not 0, so getAll's isNull check reads it back as
        // null.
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
    }
}
