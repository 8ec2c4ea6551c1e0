/*
 * Rewrites the HeartBloodTagEntity row matched by tagType, and OR ABORT cancels the statement on a
 * constraint failure. tagType is bound both as the new value and as the match key, so only tagName
 * can change: an entity with tagType 5 and a null name sets the tagType 5 row's name to NULL.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public HeartBloodTagUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `HeartBloodTagEntity` SET `tagName` = ?,`tagType` = ? WHERE `tagType` = ?";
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
        statement.bindLong(3, childInstance.getTagType());
    }
}
