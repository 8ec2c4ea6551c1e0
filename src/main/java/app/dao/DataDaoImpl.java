/*
 * Room-style data access for the DataEntity table, whose rows are keyed by month and hold a set of
 * has* markers. Whole-row writes go through two adapters that share one binding routine, so the
 * order in COLUMNS, the insert placeholders and bindAll must stay in step. Single-flag reads and
 * writes build a one-column statement per call. Every write runs in its own transaction, which
 * commits only when the statement returns normally.
 */
package app.dao;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.common.db.entity.DataEntity;

/**
 * DataDao over the DataEntity table, one row per month. The is.../set...For pairs read and set one
 * has* flag of the month's row (see the column each names below); a month without a row reads
 * false, and a set on such a month changes nothing.
 */
public final class DataDaoImpl extends DataDao {
    /**
     * The order fixes the bind slots: month is slot 1 and hasPhoneBloodOxygen is slot 14, matching
     * bindAll and the 14 placeholders of the insert.
     */
    private static final String COLUMNS = "`month`,`hasWeight`,`hasPhoneStep`,`hasPhoneSport`,`hasPhoneSportFlag`,`hasWatchStep`,`hasWatchHeartRate`,`hasWatchSleep`,`hasWatchSport`,`hasWatchBloodOxygen`,`hasWatchTemperature`,`hasExtraSport`,`hasPhoneHeartRate`,`hasPhoneBloodOxygen`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DataEntity> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<DataEntity> __updateAdapter;
    private final SharedSQLiteStatement __deleteAll;

    public DataDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<DataEntity>(database) {
            @Override
            public String createQuery() {
                // If a row with the same key exists, OR REPLACE deletes it and inserts this one.
                // insertAndReturnId then still returns a row id, so in that case the inherited
                // upsert does not fall through to update.
                return "INSERT OR REPLACE INTO `DataEntity` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DataEntity entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<DataEntity>(database) {
            @Override
            public String createQuery() {
                // On a constraint violation, OR ABORT stops this statement and raises an error,
                // which leaves the transaction in update unmarked and therefore rolled back.
                return "UPDATE OR ABORT `DataEntity` SET `month` = ?,`hasWeight` = ?,`hasPhoneStep` = ?,`hasPhoneSport` = ?,`hasPhoneSportFlag` = ?,`hasWatchStep` = ?,`hasWatchHeartRate` = ?,`hasWatchSleep` = ?,`hasWatchSport` = ?,`hasWatchBloodOxygen` = ?,`hasWatchTemperature` = ?,`hasExtraSport` = ?,`hasPhoneHeartRate` = ?,`hasPhoneBloodOxygen` = ? WHERE `month` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DataEntity entity) {
                bindAll(statement, entity);
                // Slot 15 is the WHERE key. For an entity whose month is M, slots 1 and 15 both
                // get M, so the row keyed M is rewritten in place and its key never moves.
                statement.bindString(15, entity.getMonth());
            }
        };
        this.__deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DataEntity";
            }
        };
    }

    /**
     * Booleans are stored as 1 or 0. hasPhoneSportFlag is an int and is bound unchanged, so values
     * other than 0 and 1 survive a round trip.
     */
    private static void bindAll(SupportSQLiteStatement statement, DataEntity entity) {
        statement.bindString(1, entity.getMonth());
        statement.bindLong(2, entity.getHasWeight() ? 1 : 0);
        statement.bindLong(3, entity.getHasPhoneStep() ? 1 : 0);
        statement.bindLong(4, entity.getHasPhoneSport() ? 1 : 0);
        statement.bindLong(5, entity.getHasPhoneSportFlag());
        statement.bindLong(6, entity.getHasWatchStep() ? 1 : 0);
        statement.bindLong(7, entity.getHasWatchHeartRate() ? 1 : 0);
        statement.bindLong(8, entity.getHasWatchSleep() ? 1 : 0);
        statement.bindLong(9, entity.getHasWatchSport() ? 1 : 0);
        statement.bindLong(10, entity.getHasWatchBloodOxygen() ? 1 : 0);
        statement.bindLong(11, entity.getHasWatchTemperature() ? 1 : 0);
        statement.bindLong(12, entity.getHasExtraSport() ? 1 : 0);
        statement.bindLong(13, entity.getHasPhoneHeartRate() ? 1 : 0);
        statement.bindLong(14, entity.getHasPhoneBloodOxygen() ? 1 : 0);
    }

    @Override
    public long insertAndReturnId(DataEntity entity) {
        // Room's guard, which throws if this blocking call is made inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id, or -1 when the insert did not happen, which is the value the
            // inherited upsert tests.
            long id = __insertAdapter.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(DataEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Changes zero rows when no stored row has this month, and raises no exception in that
            // case.
            __updateAdapter.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DataEntity getByKey(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DataEntity WHERE month = ?", 1);
        query.bindString(1, id);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Month is read first because the constructor needs it. The other arguments are
            // placeholders overwritten by the setters below, and each setter reads its column by
            // name, so the table's column order does not matter.
            DataEntity entity = new DataEntity(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "month")),
                    false, false, false, 0, false, false, false, false, false, false, false, false, false);
            entity.setHasWeight(flag(cursor, "hasWeight"));
            entity.setHasPhoneStep(flag(cursor, "hasPhoneStep"));
            entity.setHasPhoneSport(flag(cursor, "hasPhoneSport"));
            // This column is read as a raw int, unlike the others, which go through flag.
            entity.setHasPhoneSportFlag(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasPhoneSportFlag")));
            entity.setHasWatchStep(flag(cursor, "hasWatchStep"));
            entity.setHasWatchHeartRate(flag(cursor, "hasWatchHeartRate"));
            entity.setHasWatchSleep(flag(cursor, "hasWatchSleep"));
            entity.setHasWatchSport(flag(cursor, "hasWatchSport"));
            entity.setHasWatchBloodOxygen(flag(cursor, "hasWatchBloodOxygen"));
            entity.setHasWatchTemperature(flag(cursor, "hasWatchTemperature"));
            entity.setHasExtraSport(flag(cursor, "hasExtraSport"));
            entity.setHasPhoneHeartRate(flag(cursor, "hasPhoneHeartRate"));
            entity.setHasPhoneBloodOxygen(flag(cursor, "hasPhoneBloodOxygen"));
            return entity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Any non-zero value reads true, so a stored 2 is true. getColumnIndexOrThrow throws when the
     * column is absent from the result.
     */
    private static boolean flag(Cursor cursor, String column) {
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column)) != 0;
    }

    @Override
    public DataEntity queryByMonth(String month) {
        return getByKey(month);
    }

    /** Reads one has* flag of the month's row; the column comes from the fixed names below. */
    private Boolean readFlag(String column, String month) {
        // The column name is spliced into the SQL text because a column cannot be a bound
        // parameter; only the month is bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `" + column + "` FROM DataEntity WHERE month = ?", 1);
        query.bindString(1, month);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // moveToFirst fails for a month with no row and short-circuits to false, so the boxed
            // result is never null.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Sets one has* flag of the month's row to [value]. */
    private void writeFlag(String column, String month, int value) {
        __db.assertNotSuspendingTransaction();
        // A new statement is compiled on each call rather than shared like the deleteAll one,
        // since the SQL differs per column.
        SupportSQLiteStatement statement = __db.compileStatement("UPDATE DataEntity SET `" + column + "` = ? WHERE month = ?");
        statement.bindLong(1, value);
        statement.bindString(2, month);
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            try {
                // SupportSQLiteStatement is Closeable, so close declares IOException; catching it
                // keeps that checked exception out of this method's signature.
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** hasPhoneStep */
    @Override
    public Boolean isSyncedFor(String id) {
        return readFlag("hasPhoneStep", id);
    }

    @Override
    public void setSyncedFor(String id) {
        writeFlag("hasPhoneStep", id, 1);
    }

    /** hasWeight */
    @Override
    public Boolean isUploadedFor(String id) {
        return readFlag("hasWeight", id);
    }

    @Override
    public void setUploadedFor(String id) {
        writeFlag("hasWeight", id, 1);
    }

    /** hasWatchStep */
    @Override
    public Boolean isDeletedFor(String id) {
        return readFlag("hasWatchStep", id);
    }

    @Override
    public void setDeletedFor(String id) {
        writeFlag("hasWatchStep", id, 1);
    }

    /** hasWatchHeartRate */
    @Override
    public Boolean isPendingFor(String id) {
        return readFlag("hasWatchHeartRate", id);
    }

    @Override
    public void setPendingFor(String id) {
        writeFlag("hasWatchHeartRate", id, 1);
    }

    /** hasWatchSleep */
    @Override
    public Boolean isRemindedFor(String id) {
        return readFlag("hasWatchSleep", id);
    }

    @Override
    public void setRemindedFor(String id) {
        writeFlag("hasWatchSleep", id, 1);
    }

    /** hasWatchSport */
    @Override
    public void setEnabledFor(String id) {
        writeFlag("hasWatchSport", id, 1);
    }

    /** Clears hasPhoneSportFlag, so the month's phone sport is fetched again. */
    @Override
    public void clearFlagFor(String id) {
        // Unlike the other writers, which store 1, this one stores 0 in the int column
        // hasPhoneSportFlag.
        writeFlag("hasPhoneSportFlag", id, 0);
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquire and release pair on the shared statement. Releasing it in finally returns it for
        // reuse whether or not the delete succeeded.
        SupportSQLiteStatement statement = __deleteAll.acquire();
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAll.release(statement);
        }
    }
}
