/*
 * Room adapter that inserts a weight entry or replaces a conflicting one. nullif(?, 0) means an id
 * of 0 is stored as NULL instead of 0, while any other id is inserted as given. bind fills time,
 * weight and id in that order.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.WeightEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WeightInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public WeightInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.e_2
    public String createQuery() {
        return "INSERT OR REPLACE INTO `WeightEntity` (`time`,`weight`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override // androidx.room.e_2
    public void bind(SupportSQLiteStatement statement, Object item) {
        WeightEntity weightEntity = (WeightEntity) item;
        statement.bindLong(1, weightEntity.getTime());
        statement.bindDouble(2, weightEntity.getWeight());
        statement.bindLong(3, weightEntity.getId());
    }
}
