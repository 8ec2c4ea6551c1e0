/*
 * Room update statement that rewrites a stored blood oxygen reading's time, level and mac, finding
 * the row by time. OR ABORT makes a constraint failure abort the statement.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BloodOxygenUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public BloodOxygenUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `WatchBloodOxygenEntity` SET `time` = ?,`bloodOxygen` = ?,`mac` = ? WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        WatchBloodOxygenEntity watchBloodOxygenEntity = (WatchBloodOxygenEntity) obj;
        statement.bindLong(1, watchBloodOxygenEntity.getTime());
        statement.bindLong(2, watchBloodOxygenEntity.getBloodOxygen());
        if (watchBloodOxygenEntity.getMac() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, watchBloodOxygenEntity.getMac());
        }
        // Parameter 4 is the WHERE key and parameter 1 sets the new time. Both come from the same
        // entity, so time itself never changes through this adapter.
        statement.bindLong(4, watchBloodOxygenEntity.getTime());
    }
}
