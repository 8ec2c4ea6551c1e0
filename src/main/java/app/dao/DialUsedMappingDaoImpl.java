/*
 * Writes rows of the DialUsedMappingEntity table through a replacing insert, a mac-keyed update
 * and a delete of every row. Each write runs in its own transaction, which commits only when the
 * statement returns. The insert and update adapters share bindAll, so its seven slots must follow
 * the column order written in both SQL strings.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.DialUsedMappingEntity;

/** DialUsedMappingDao over the DialUsedMappingEntity table, one row per watch mac. */
public final class DialUsedMappingDaoImpl extends DialUsedMappingDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DialUsedMappingEntity> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<DialUsedMappingEntity> __updateAdapter;
    private final SharedSQLiteStatement __deleteAll;

    public DialUsedMappingDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<DialUsedMappingEntity>(database) {
            @Override
            public String createQuery() {
                // A row that clashes on a unique key is deleted and replaced, so the insert still
                // yields a row id and the inherited upsert then skips update.
                return "INSERT OR REPLACE INTO `DialUsedMappingEntity` (`mac`,`dialStoreId`,`cloudDialThumb`,`used`,`dialIndex`,`isInnerDial`,`time`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DialUsedMappingEntity entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<DialUsedMappingEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `DialUsedMappingEntity` SET `mac` = ?,`dialStoreId` = ?,`cloudDialThumb` = ?,`used` = ?,`dialIndex` = ?,`isInnerDial` = ?,`time` = ? WHERE `mac` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DialUsedMappingEntity entity) {
                bindAll(statement, entity);
                // Slot 8 is the WHERE key. With mac M, slots 1 and 8 both get M, so update
                // rewrites only the row already stored for M, and zero rows if there is none.
                statement.bindString(8, entity.getMac());
            }
        };
        this.__deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DialUsedMappingEntity";
            }
        };
    }

    /**
     * used and isInnerDial go in as 1 or 0, while dialStoreId, dialIndex and time are bound as
     * longs.
     */
    private static void bindAll(SupportSQLiteStatement statement, DialUsedMappingEntity entity) {
        statement.bindString(1, entity.getMac());
        statement.bindLong(2, entity.getDialStoreId());
        statement.bindString(3, entity.getCloudDialThumb());
        statement.bindLong(4, entity.getUsed() ? 1 : 0);
        statement.bindLong(5, entity.getDialIndex());
        statement.bindLong(6, entity.isInnerDial() ? 1 : 0);
        statement.bindLong(7, entity.getTime());
    }

    @Override
    public long insertAndReturnId(DialUsedMappingEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // -1 here means nothing was inserted, which is the signal the inherited upsert uses to
            // fall back to update.
            long id = __insertAdapter.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(DialUsedMappingEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the update violates a constraint, OR ABORT throws, setTransactionSuccessful is
            // skipped and the transaction rolls back.
            __updateAdapter.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = __deleteAll.acquire();
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Handed back to the shared statement for reuse after the transaction ends, even if
            // the delete threw.
            __deleteAll.release(statement);
        }
    }
}
