/*
 * Runs writes on the HeartBloodTagEntity table through the Room database given to the constructor.
 * update, insertAndReturnId and deleteAll each run one prepared SQL operation inside a
 * transaction. The transaction is marked successful only after the operation returns and is ended
 * in finally, so an exception rolls the work back. The adapters and the shared delete statement
 * are built once here and reused on every call.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.transsion.common.db.entity.HeartBloodTagEntity;

public final class HeartBloodTagDao extends HeartBloodTagDaoBase {

    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    public final RoomDatabase database;


    public final HeartBloodTagInsertAdapter insertAdapter;

    @Override
    public final void update(HeartBloodTagEntity obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE keyed by tagType and ignores the returned row count, so an
            // entity with no matching row changes nothing and raises no error.
            updateAdapter.handle(childInstance);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final long insertAndReturnId(HeartBloodTagEntity obj) {
        HeartBloodTagEntity childInstance = (HeartBloodTagEntity) obj;
        RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row, which may replace a conflicting one.
            long _result = insertAdapter.insertAndReturnId(childInstance);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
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
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally, so it
        // returns for reuse even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    public final HeartBloodTagDeleteAllStatement deleteAllStatement;
}
