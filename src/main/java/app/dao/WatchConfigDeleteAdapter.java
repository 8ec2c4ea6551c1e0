package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.WatchConfigEntity;

import o2.f_2;

/**
 * Deletes the WatchConfigEntity row with the entity's mac. Every other field of the passed entity
 * is ignored.
 */
public final class WatchConfigDeleteAdapter extends e_2 {
    public WatchConfigDeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }


    @Override
    public final String c() {
        return "DELETE FROM `WatchConfigEntity` WHERE `mac` = ?";
    }


    @Override
    public final void e(f_2 supportSQLiteStatement, Object obj) {
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        if (watchConfigEntity.getMac() == null) {
            supportSQLiteStatement.m0(1);
        } else {
            supportSQLiteStatement.v(1, watchConfigEntity.getMac());
        }
    }
}
