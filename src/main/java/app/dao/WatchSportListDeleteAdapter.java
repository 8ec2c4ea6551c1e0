package app.dao;

import androidx.room.RoomDatabase;

import app.db.SqlStatement;

import com.transsion.common.db.entity.WatchSportListEntity;

/**
 * Deletes only the row whose startTime matches. No other field is bound or compared.
 */
public final class WatchSportListDeleteAdapter extends androidx.room.e_2 {
    @Override
    public final String c() {
        return "DELETE FROM `WatchSportListEntity` WHERE `startTime` = ?";
    }

    public WatchSportListDeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final void e(SqlStatement statement, Object o) {
        statement.bindLong(1, ((WatchSportListEntity) o).getStartTime());
    }
}
