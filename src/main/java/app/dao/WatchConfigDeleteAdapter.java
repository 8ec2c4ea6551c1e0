/*
 * Deletes one watch-config row by mac. createQuery supplies the DELETE, and bind puts the entity's
 * mac into the single placeholder. A null mac binds SQL NULL, which matches no row because NULL
 * equals nothing in SQL.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.WatchConfigEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WatchConfigDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public WatchConfigDeleteAdapter(RoomDatabase database) {
        super(database);
    }


    @Override
    public final String createQuery() {
        return "DELETE FROM `WatchConfigEntity` WHERE `mac` = ?";
    }


    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        if (watchConfigEntity.getMac() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, watchConfigEntity.getMac());
        }
    }
}
