/*
 * Room delete adapter for WatchSportListEntity that removes the row whose startTime equals the
 * given entity's; only startTime is bound.
 */
package app.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.WatchSportListEntity;

public final class WatchSportListDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `WatchSportListEntity` WHERE `startTime` = ?";
    }

    public WatchSportListDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // The single placeholder is the row key, so the passed entity's other fields never affect
        // which row is deleted.
        statement.bindLong(1, ((WatchSportListEntity) o).getStartTime());
    }
}
