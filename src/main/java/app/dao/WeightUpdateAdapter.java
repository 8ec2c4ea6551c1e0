/*
 * Room adapter that rewrites a weight entry matched by its id. bind puts the same id into the SET
 * list (3) and the WHERE clause (4), so the id itself never changes. OR ABORT stops the statement
 * on a constraint conflict.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WeightEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public WeightUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.e_2
    public String createQuery() {
        return "UPDATE OR ABORT `WeightEntity` SET `time` = ?,`weight` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.e_2
    public void bind(SupportSQLiteStatement statement, Object item) {
        WeightEntity weightEntity = (WeightEntity) item;
        statement.bindLong(1, weightEntity.getTime());
        statement.bindDouble(2, weightEntity.getWeight());
        statement.bindLong(3, weightEntity.getId());
        statement.bindLong(4, weightEntity.getId());
    }
}
