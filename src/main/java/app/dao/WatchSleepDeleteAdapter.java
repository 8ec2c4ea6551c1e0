package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchSleepListEntity;

/**
 * Binds only the entity's time, so a delete removes every row with that time, whatever its other
 * fields hold.
 */
public final class WatchSleepDeleteAdapter extends androidx.room.e_2 {
    public WatchSleepDeleteAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        return "DELETE FROM `WatchSleepListEntity` WHERE `time` = ?";
    }

    @Override
    public final void e(o2.f_2 statement, Object obj) {
        WatchSleepListEntity value = (WatchSleepListEntity) obj;
        statement.R(1, value.getTime());
    }
}
