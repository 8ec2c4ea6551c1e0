/*
 * Implements data access for watch-configuration rows over a Room database. The insert and update
 * adapters are anonymous inner classes that flatten a WatchConfigEntity into fourteen columns:
 * booleans become 1 or 0, the app list becomes a string from the shared converter, and hours,
 * minutes and disable times become longs. Every write opens a transaction, runs its statement,
 * marks success and ends the transaction in finally, so a throwing write commits nothing. Updates
 * find their row by mac.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.NotificationAppConvert;
import com.transsion.common.db.entity.WatchConfigEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WatchConfigDao extends WatchConfigDaoBase {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertAdapterOfWatchConfigEntity;
    public final WatchConfigDeleteAllStatement __preparedStmtOfDeleteAll;
    public final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfWatchConfigEntity;
    /**
     * Both adapters reach this through WatchConfigDao.this. It is assigned before the adapters are
     * built, and it is used only when bind runs.
     */
    public final NotificationAppConvert converter;

    public WatchConfigDao(RoomDatabase database) {
        super();
        this.converter = new NotificationAppConvert();
        this.__db = database;
        // The column list here and the bind indexes below must change together: the fourteenth
        // column maps to placeholder 14.
        this.__insertAdapterOfWatchConfigEntity = new EntityInsertionAdapter(database) {

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `WatchConfigEntity` (`mac`,`callIn`,`reject`,`appList`,`zenMode`,`mirrorZen`,`zenImmediately`,`zenTiming`,`zenFromTimeHour`,`zenFromTimeMinute`,`zenToTimeHour`,`zenToTimeMinute`,`zenDisableTime`,`closeTimingDisableTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }


            // Booleans and the numeric fields are bound without null checks; only the mac and the
            // converted app list can bind SQL NULL.
            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, watchConfigEntity.getMac());
                }
                // Booleans are stored as integers, for example callIn true binds 1 and false binds
                // 0.
                supportSQLiteStatement.bindLong(2, watchConfigEntity.getCallIn() ? 1L : 0L);
                supportSQLiteStatement.bindLong(3, watchConfigEntity.getReject() ? 1L : 0L);
                // The app list is turned into a single string by the converter. A null result
                // binds SQL NULL, because bindString needs a value.
                String objectToString = WatchConfigDao.this.converter.objectToString(watchConfigEntity.getAppList());
                if (objectToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, objectToString);
                }
                supportSQLiteStatement.bindLong(5, watchConfigEntity.getZenMode() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, watchConfigEntity.getMirrorZen() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, watchConfigEntity.getZenImmediately() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, watchConfigEntity.getZenTiming() ? 1L : 0L);
                // Hour and minute values are widened to long and stored as they are, with no range
                // check here.
                supportSQLiteStatement.bindLong(9, watchConfigEntity.getZenFromTimeHour());
                supportSQLiteStatement.bindLong(10, watchConfigEntity.getZenFromTimeMinute());
                supportSQLiteStatement.bindLong(11, watchConfigEntity.getZenToTimeHour());
                supportSQLiteStatement.bindLong(12, watchConfigEntity.getZenToTimeMinute());
                supportSQLiteStatement.bindLong(13, watchConfigEntity.getZenDisableTime());
                supportSQLiteStatement.bindLong(14, watchConfigEntity.getCloseTimingDisableTime());
            }
        };
        new WatchConfigDeleteAdapter(database);
        // Uses the same fourteen bindings as the insert, then binds the mac again as placeholder
        // 15 for the WHERE key. With OR ABORT, a constraint violation throws instead of being
        // ignored.
        this.__updateAdapterOfWatchConfigEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {

            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `WatchConfigEntity` SET `mac` = ?,`callIn` = ?,`reject` = ?,`appList` = ?,`zenMode` = ?,`mirrorZen` = ?,`zenImmediately` = ?,`zenTiming` = ?,`zenFromTimeHour` = ?,`zenFromTimeMinute` = ?,`zenToTimeHour` = ?,`zenToTimeMinute` = ?,`zenDisableTime` = ?,`closeTimingDisableTime` = ? WHERE `mac` = ?";
            }


            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, watchConfigEntity.getMac());
                }
                supportSQLiteStatement.bindLong(2, watchConfigEntity.getCallIn() ? 1L : 0L);
                supportSQLiteStatement.bindLong(3, watchConfigEntity.getReject() ? 1L : 0L);
                String objectToString = WatchConfigDao.this.converter.objectToString(watchConfigEntity.getAppList());
                if (objectToString == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, objectToString);
                }
                supportSQLiteStatement.bindLong(5, watchConfigEntity.getZenMode() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, watchConfigEntity.getMirrorZen() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, watchConfigEntity.getZenImmediately() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, watchConfigEntity.getZenTiming() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, watchConfigEntity.getZenFromTimeHour());
                supportSQLiteStatement.bindLong(10, watchConfigEntity.getZenFromTimeMinute());
                supportSQLiteStatement.bindLong(11, watchConfigEntity.getZenToTimeHour());
                supportSQLiteStatement.bindLong(12, watchConfigEntity.getZenToTimeMinute());
                supportSQLiteStatement.bindLong(13, watchConfigEntity.getZenDisableTime());
                supportSQLiteStatement.bindLong(14, watchConfigEntity.getCloseTimingDisableTime());
                // Placeholder 15 selects the row; a null mac here matches nothing.
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, watchConfigEntity.getMac());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new WatchConfigDeleteAllStatement(database);
    }


    /**
     * Returns the row id of the insert; under INSERT OR REPLACE, a row with a conflicting key is
     * replaced rather than rejected.
     */
    @Override
    public final long insertAndReturnId(WatchConfigEntity obj) {
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long insertAndReturnId;
        try {
            EntityInsertionAdapter insertAdapter = this.__insertAdapterOfWatchConfigEntity;
            insertAndReturnId = insertAdapter.insertAndReturnId(watchConfigEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return insertAndReturnId;
    }


    /**
     * Rewrites the row whose mac equals the entity's mac; if no row matches, nothing changes and
     * no error is raised.
     */
    @Override
    public final void update(WatchConfigEntity obj) {
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            androidx.room.EntityDeletionOrUpdateAdapter updateAdapter = this.__updateAdapterOfWatchConfigEntity;
            updateAdapter.handle(watchConfigEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    /**
     * Clears the table, releasing the shared statement in finally after endTransaction, even when
     * the delete throws.
     */
    @Override
    public final void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        WatchConfigDeleteAllStatement watchConfigDeleteAllStatement = this.__preparedStmtOfDeleteAll;
        SupportSQLiteStatement statement = watchConfigDeleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            watchConfigDeleteAllStatement.release(statement);
        }
    }

}
