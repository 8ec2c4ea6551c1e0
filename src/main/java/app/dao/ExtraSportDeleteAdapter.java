package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import app.sqlite.SqlStatement;

import com.transsion.common.db.entity.ExtraSportEntity;

/**
 * Delete adapter keyed on startTime alone. Every row with that startTime matches.
 */
public final class ExtraSportDeleteAdapter extends e_2 {
    public ExtraSportDeleteAdapter(RoomDatabase db) {
        super(db, 0);
    }

    @Override
    public String c() {
        return "DELETE FROM `ExtraSportEntity` WHERE `startTime` = ?";
    }

    @Override
    public void e(SqlStatement statement, Object entity) {
        // Only startTime is bound; the other entity fields do not affect which row is deleted.
        statement.bindLong(1, ((ExtraSportEntity) entity).getStartTime());
    }
}
