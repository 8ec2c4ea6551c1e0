package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagDeleteAdapter extends androidx.room.e_2 {
    public HeartBloodTagDeleteAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        // Matches on tagType alone, so every tag sharing the entity's type is removed, whatever
        // its name.
        return "DELETE FROM `HeartBloodTagEntity` WHERE `tagType` = ?";
    }

    @Override
    public final void e(o2.f_2 statement, Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        statement.R(1, childInstance.getTagType());
    }
}
