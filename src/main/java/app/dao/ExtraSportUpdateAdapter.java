/*
 * Supplies the UPDATE statement that ExtraSportDaoImpl.update runs, matching the row by startTime.
 * Parameters 1 to 5 set every column, and parameter 6 repeats the same startTime as the match key,
 * so an update writes startTime back unchanged and cannot move a row to a new startTime. OR ABORT
 * backs out this statement's changes if it violates a constraint.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.ExtraSportEntity;

public final class ExtraSportUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public ExtraSportUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `ExtraSportEntity` SET `type` = ?,`startTime` = ?,`endTime` = ?,`duration` = ?,`calories` = ? WHERE `startTime` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        ExtraSportEntity e = (ExtraSportEntity) entity;
        statement.bindLong(1, e.getType());
        statement.bindLong(2, e.getStartTime());
        statement.bindLong(3, e.getEndTime());
        statement.bindLong(4, e.getDuration());
        statement.bindLong(5, e.getCalories());
        statement.bindLong(6, e.getStartTime());
    }
}
