/*
 * Builds the Room delete statement for WatchHeartRateListEntity. It matches only on the time
 * column, binding the entity's time as the single parameter, so a delete removes every row with
 * that time whatever its list, mac or other fields hold.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.WatchHeartRateListEntity;

public final class WatchHeartRateListDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public WatchHeartRateListDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `WatchHeartRateListEntity` WHERE `time` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((WatchHeartRateListEntity) entity).getTime());
    }
}
