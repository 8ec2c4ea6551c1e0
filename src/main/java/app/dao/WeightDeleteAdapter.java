/*
 * Room adapter that deletes one weight entry by its id. bind puts the entity's id into the only
 * placeholder, so an id that matches no row deletes nothing and raises no error.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WeightEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public WeightDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.e_2
    public String createQuery() {
        return "DELETE FROM `WeightEntity` WHERE `id` = ?";
    }

    @Override // androidx.room.e_2
    public void bind(SupportSQLiteStatement statement, Object item) {
        statement.bindLong(1, ((WeightEntity) item).getId());
    }
}
