package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagInsertAdapter extends androidx.room.e_2 {
    public HeartBloodTagInsertAdapter(RoomDatabase __db) {
        super(__db, 1);
    }

    @Override
    public final String c() {
        // With OR REPLACE, a row colliding on a unique or primary key is deleted and replaced
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `HeartBloodTagEntity` (`tagName`,`tagType`) VALUES (?,?)";
    }

    @Override
    public final void e(o2.f_2 statement, Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        // A null tagName is bound as SQL NULL.
        if (childInstance.getTagName() == null) {
            statement.m0(1);
        } else {
            statement.v(1, childInstance.getTagName());
        }
        statement.R(2, childInstance.getTagType());
    }
}
