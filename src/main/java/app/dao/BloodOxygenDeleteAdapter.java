/*
 * Room delete statement for one blood oxygen reading, matched by its time column. Binding takes
 * the entity's time as the only parameter, so every row with that time is removed.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BloodOxygenDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public BloodOxygenDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `WatchBloodOxygenEntity` WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((WatchBloodOxygenEntity) obj).getTime());
    }
}
