package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagUpdateAdapter extends androidx.room.e_2 {
    public HeartBloodTagUpdateAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        return "UPDATE OR ABORT `HeartBloodTagEntity` SET `tagName` = ?,`tagType` = ? WHERE `tagType` = ?";
    }

    @Override
    public final void e(o2.f_2 statement, Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        if (childInstance.getTagName() == null) {
            statement.m0(1);
        } else {
            statement.v(1, childInstance.getTagName());
        }
        statement.R(2, childInstance.getTagType());
        // Slots 2 and 3 both take getTagType(), so tagType never changes; only tagName is
        // rewritten on rows of that type.
        statement.R(3, childInstance.getTagType());
    }
}
