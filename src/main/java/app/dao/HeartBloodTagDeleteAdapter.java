/*
 * Deletes the HeartBloodTagEntity row whose tagType equals the given entity's tagType. bind fills
 * the single placeholder, so the tag name plays no part in which row is removed.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public HeartBloodTagDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `HeartBloodTagEntity` WHERE `tagType` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        statement.bindLong(1, childInstance.getTagType());
    }
}
