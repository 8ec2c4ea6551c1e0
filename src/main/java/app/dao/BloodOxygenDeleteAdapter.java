package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WatchBloodOxygenEntity;

import sqlite.SqlStatement;

public final class BloodOxygenDeleteAdapter extends androidx.room.e_2 {
    public BloodOxygenDeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        // Matches on time alone; the entity's bloodOxygen and mac are ignored.
        return "DELETE FROM `WatchBloodOxygenEntity` WHERE `time` = ?";
    }

    @Override
    public final void e(SqlStatement statement, Object obj) {
        statement.bindLong(1, ((WatchBloodOxygenEntity) obj).getTime());
    }
}
