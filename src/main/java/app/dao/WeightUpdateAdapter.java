package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WeightEntity;

import sqlite.SqlStatement;

public final class WeightUpdateAdapter extends androidx.room.e_2 {
    public WeightUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase, 0);
    }

    @Override // androidx.room.e_2
    public String c() {
        // id is bound both as the new value (3) and as the match key (4), so an update never
        // changes id. An id with no row changes nothing.
        return "UPDATE OR ABORT `WeightEntity` SET `time` = ?,`weight` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.e_2
    public void e(SqlStatement statement, Object item) {
        WeightEntity weightEntity = (WeightEntity) item;
        statement.bindLong(1, weightEntity.getTime());
        statement.bindDouble(weightEntity.getWeight(), 2);
        statement.bindLong(3, weightEntity.getId());
        statement.bindLong(4, weightEntity.getId());
    }
}
