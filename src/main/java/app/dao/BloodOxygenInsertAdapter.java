/*
 * Room insert statement for blood oxygen readings that writes time, level and mac in that order.
 * INSERT OR REPLACE makes an existing row with the same key be overwritten instead of raising a
 * conflict.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BloodOxygenInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public BloodOxygenInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `WatchBloodOxygenEntity` (`time`,`bloodOxygen`,`mac`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) obj;
        statement.bindLong(1, watchBloodOxygenEntity.getTime());
        statement.bindLong(2, watchBloodOxygenEntity.getBloodOxygen());
        // A missing mac is stored as SQL NULL, which the DAO's readers turn back into a null mac.
        if (watchBloodOxygenEntity.getMac() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, watchBloodOxygenEntity.getMac());
        }
    }
}
