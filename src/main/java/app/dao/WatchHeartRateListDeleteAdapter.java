package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import app.sqlite.SqlStatement;

import com.transsion.common.db.entity.WatchHeartRateListEntity;

/**
 * Delete adapter matching on time only.
 */
public final class WatchHeartRateListDeleteAdapter extends e_2 {
    public WatchHeartRateListDeleteAdapter(RoomDatabase db) {
        super(db, 0);
    }

    @Override
    public String c() {
        return "DELETE FROM `WatchHeartRateListEntity` WHERE `time` = ?";
    }

    @Override
    public void e(SqlStatement statement, Object entity) {
        // Only time is bound; the other fields do not affect the match.
        statement.bindLong(1, ((WatchHeartRateListEntity) entity).getTime());
    }
}
