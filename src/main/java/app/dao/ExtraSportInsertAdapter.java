/*
 * Supplies the insert SQL and parameter binding that ExtraSportDaoImpl.insertAndReturnId runs
 * through Room. The five fields are bound in the column order of the statement, and each int field
 * is widened to long by bindLong. Because of INSERT OR REPLACE, an entity that clashes with an
 * existing row on a uniqueness constraint replaces that row instead of failing.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.ExtraSportEntity;

public final class ExtraSportInsertAdapter extends EntityInsertionAdapter {
    public ExtraSportInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ExtraSportEntity` (`type`,`startTime`,`endTime`,`duration`,`calories`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        ExtraSportEntity e = (ExtraSportEntity) entity;
        statement.bindLong(1, e.getType());
        statement.bindLong(2, e.getStartTime());
        statement.bindLong(3, e.getEndTime());
        statement.bindLong(4, e.getDuration());
        statement.bindLong(5, e.getCalories());
    }
}
