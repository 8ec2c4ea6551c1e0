/*
 * Writes a HeartBloodTagEntity as one row, and OR REPLACE makes a row that conflicts with an
 * existing key overwrite it instead of failing. bind fills tagName and tagType in column order,
 * and a null tagName is stored as SQL NULL.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public HeartBloodTagInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `HeartBloodTagEntity` (`tagName`,`tagType`) VALUES (?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        if (childInstance.getTagName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, childInstance.getTagName());
        }
        statement.bindLong(2, childInstance.getTagType());
    }
}
