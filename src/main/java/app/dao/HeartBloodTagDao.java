package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

/**
 * DAO for HeartBloodTagEntity; only insert, insertAndReturnId and deleteAll are exposed here.
 */
public final class HeartBloodTagDao extends HeartBloodTagDaoBase {

    public final androidx.room.e_2 updateAdapter;
    public final RoomDatabase database;


    public final HeartBloodTagInsertAdapter insertAdapter;

    @Override
    public final void insert(Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        RoomDatabase __db = this.database;
        __db.b();
        // This is the same bracket used by every write here: n() runs only after the statement
        // succeeds, and k() always runs via the finally.
        __db.c();
        try {
            updateAdapter.f(childInstance);
            __db.n();
        } finally {
            __db.k();
        }
    }

    @Override
    public final long insertAndReturnId(Object obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        RoomDatabase __db = this.database;
        __db.b();
        __db.c();
        try {
            long _result = insertAdapter.h(childInstance);
            __db.n();
            return _result;
        } finally {
            __db.k();
        }
    }

    public HeartBloodTagDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new HeartBloodTagInsertAdapter(__db);
        new HeartBloodTagDeleteAdapter(__db);
        this.updateAdapter = new HeartBloodTagUpdateAdapter(__db);
        new HeartBloodTagDeleteByTypeStatement(__db);
        this.deleteAllStatement = new HeartBloodTagDeleteAllStatement(__db);
    }

    @Override
    public final void deleteAll() {
        RoomDatabase __db = this.database;
        __db.b();
        // The shared statement is taken before c() and returned in the finally after k(), so it is
        // released even when execution throws.
        o2.f_2 _stmt = deleteAllStatement.a();
        __db.c();
        try {
            _stmt.A();
            __db.n();
        } finally {
            __db.k();
            deleteAllStatement.d(_stmt);
        }
    }

    public final HeartBloodTagDeleteAllStatement deleteAllStatement;
}
