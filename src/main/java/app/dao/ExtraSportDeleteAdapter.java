/*
 * Builds the Room delete statement for ExtraSportEntity. It matches on startTime alone, binding
 * the entity's startTime as the only parameter, so every row with that startTime is deleted
 * regardless of its other fields.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.ExtraSportEntity;

public final class ExtraSportDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public ExtraSportDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `ExtraSportEntity` WHERE `startTime` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((ExtraSportEntity) entity).getStartTime());
    }
}
