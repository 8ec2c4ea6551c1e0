package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import app.sqlite.SqlStatement;

import com.transsion.common.db.entity.ExtraSportEntity;

/**
 * Insert adapter. Column order in the SQL fixes the bind indexes 1 to 5 used in e.
 */
public final class ExtraSportInsertAdapter extends e_2 {
    public ExtraSportInsertAdapter(RoomDatabase db) {
        super(db, 1);
    }

    @Override
    public String c() {
        // OR REPLACE overwrites a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ExtraSportEntity` (`type`,`startTime`,`endTime`,`duration`,`calories`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void e(SqlStatement statement, Object entity) {
        ExtraSportEntity e = (ExtraSportEntity) entity;
        statement.bindLong(1, e.getType());
        statement.bindLong(2, e.getStartTime());
        statement.bindLong(3, e.getEndTime());
        statement.bindLong(4, e.getDuration());
        statement.bindLong(5, e.getCalories());
    }
}
