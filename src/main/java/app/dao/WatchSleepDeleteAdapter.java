/*
 * Deletes the WatchSleepListEntity row whose time equals the given entity's time. Only that field
 * is bound, so the sleep list, mac and complete flag do not affect the match.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchSleepListEntity;

public final class WatchSleepDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public WatchSleepDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `WatchSleepListEntity` WHERE `time` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        WatchSleepListEntity value = (WatchSleepListEntity) obj;
        statement.bindLong(1, value.getTime());
    }
}
