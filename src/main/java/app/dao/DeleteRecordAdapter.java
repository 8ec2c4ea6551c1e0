/*
 * Room adapter that deletes one motion record, matched by its mStartTime. bind puts the entity's
 * start time into the single placeholder, so an entity whose start time matches no row deletes
 * nothing.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.MotionRecordEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteRecordAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DeleteRecordAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.e_2
    public String createQuery() {
        return "DELETE FROM `MotionRecordEntity` WHERE `mStartTime` = ?";
    }

    @Override // androidx.room.e_2
    public void bind(SupportSQLiteStatement statement, Object item) {
        statement.bindLong(1, ((MotionRecordEntity) item).getMStartTime());
    }
}
