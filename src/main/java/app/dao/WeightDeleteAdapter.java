package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WeightEntity;

import sqlite.SqlStatement;

/**
 * Deletes by id only; the entity's time and weight play no part.
 */
public final class WeightDeleteAdapter extends androidx.room.e_2 {
    public WeightDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase, 0);
    }

    @Override // androidx.room.e_2
    public String c() {
        return "DELETE FROM `WeightEntity` WHERE `id` = ?";
    }

    @Override // androidx.room.e_2
    public void e(SqlStatement statement, Object item) {
        statement.bindLong(1, ((WeightEntity) item).getId());
    }
}
