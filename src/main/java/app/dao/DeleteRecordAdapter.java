package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.MotionRecordEntity;

import sqlite.SqlStatement;

/**
 * Deletes one motion record by mStartTime; the entity's other fields play no part.
 */
public final class DeleteRecordAdapter extends androidx.room.e_2 {
    public DeleteRecordAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase, 0);
    }

    @Override // androidx.room.e_2
    public String c() {
        return "DELETE FROM `MotionRecordEntity` WHERE `mStartTime` = ?";
    }

    @Override // androidx.room.e_2
    public void e(SqlStatement statement, Object item) {
        statement.bindLong(1, ((MotionRecordEntity) item).getMStartTime());
    }
}
