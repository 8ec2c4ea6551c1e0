package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.e_2;

import com.transsion.common.db.entity.NotificationAppConvert;
import com.transsion.common.db.entity.WatchConfigEntity;

import o2.f_2;

/**
 * DAO for WatchConfigEntity, matched by mac. The insert and update adapters bind positions 1 to 14
 * in the same column order, so both must change together.
 */
public final class WatchConfigDao extends WatchConfigDaoBase {
    public final RoomDatabase __db;
    public final e_2 __insertAdapterOfWatchConfigEntity;
    public final WatchConfigDeleteAllStatement __preparedStmtOfDeleteAll;
    public final e_2 __updateAdapterOfWatchConfigEntity;
    /**
     * Turns the app list into the single string stored in appList. Both adapters read it from the
     * outer instance at bind time.
     */
    public final NotificationAppConvert converter;

    public WatchConfigDao(RoomDatabase database) {
        super();
        this.converter = new NotificationAppConvert();
        this.__db = database;
        this.__insertAdapterOfWatchConfigEntity = new e_2(database, 1) {

            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `WatchConfigEntity` (`mac`,`callIn`,`reject`,`appList`,`zenMode`,`mirrorZen`,`zenImmediately`,`zenTiming`,`zenFromTimeHour`,`zenFromTimeMinute`,`zenToTimeHour`,`zenToTimeMinute`,`zenDisableTime`,`closeTimingDisableTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }


            @Override
            public final void e(f_2 supportSQLiteStatement, Object obj) {
                WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.m0(1);
                } else {
                    supportSQLiteStatement.v(1, watchConfigEntity.getMac());
                }
                // Booleans are stored as 1 or 0, never as NULL.
                supportSQLiteStatement.R(2, watchConfigEntity.getCallIn() ? 1L : 0L);
                supportSQLiteStatement.R(3, watchConfigEntity.getReject() ? 1L : 0L);
                // If the converter returns null, appList takes the m0 branch instead of a string.
                String objectToString = WatchConfigDao.this.converter.objectToString(watchConfigEntity.getAppList());
                if (objectToString == null) {
                    supportSQLiteStatement.m0(4);
                } else {
                    supportSQLiteStatement.v(4, objectToString);
                }
                supportSQLiteStatement.R(5, watchConfigEntity.getZenMode() ? 1L : 0L);
                supportSQLiteStatement.R(6, watchConfigEntity.getMirrorZen() ? 1L : 0L);
                supportSQLiteStatement.R(7, watchConfigEntity.getZenImmediately() ? 1L : 0L);
                supportSQLiteStatement.R(8, watchConfigEntity.getZenTiming() ? 1L : 0L);
                // Hours, minutes and the two disable times are bound as numbers with no range
                // check here. For example, an hour of 25 is stored as 25.
                supportSQLiteStatement.R(9, watchConfigEntity.getZenFromTimeHour());
                supportSQLiteStatement.R(10, watchConfigEntity.getZenFromTimeMinute());
                supportSQLiteStatement.R(11, watchConfigEntity.getZenToTimeHour());
                supportSQLiteStatement.R(12, watchConfigEntity.getZenToTimeMinute());
                supportSQLiteStatement.R(13, watchConfigEntity.getZenDisableTime());
                supportSQLiteStatement.R(14, watchConfigEntity.getCloseTimingDisableTime());
            }
        };
        new WatchConfigDeleteAdapter(database);
        this.__updateAdapterOfWatchConfigEntity = new e_2(database, 0) {

            @Override
            public final String c() {
                return "UPDATE OR ABORT `WatchConfigEntity` SET `mac` = ?,`callIn` = ?,`reject` = ?,`appList` = ?,`zenMode` = ?,`mirrorZen` = ?,`zenImmediately` = ?,`zenTiming` = ?,`zenFromTimeHour` = ?,`zenFromTimeMinute` = ?,`zenToTimeHour` = ?,`zenToTimeMinute` = ?,`zenDisableTime` = ?,`closeTimingDisableTime` = ? WHERE `mac` = ?";
            }


            @Override
            public final void e(f_2 supportSQLiteStatement, Object obj) {
                WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.m0(1);
                } else {
                    supportSQLiteStatement.v(1, watchConfigEntity.getMac());
                }
                supportSQLiteStatement.R(2, watchConfigEntity.getCallIn() ? 1L : 0L);
                supportSQLiteStatement.R(3, watchConfigEntity.getReject() ? 1L : 0L);
                String objectToString = WatchConfigDao.this.converter.objectToString(watchConfigEntity.getAppList());
                if (objectToString == null) {
                    supportSQLiteStatement.m0(4);
                } else {
                    supportSQLiteStatement.v(4, objectToString);
                }
                supportSQLiteStatement.R(5, watchConfigEntity.getZenMode() ? 1L : 0L);
                supportSQLiteStatement.R(6, watchConfigEntity.getMirrorZen() ? 1L : 0L);
                supportSQLiteStatement.R(7, watchConfigEntity.getZenImmediately() ? 1L : 0L);
                supportSQLiteStatement.R(8, watchConfigEntity.getZenTiming() ? 1L : 0L);
                supportSQLiteStatement.R(9, watchConfigEntity.getZenFromTimeHour());
                supportSQLiteStatement.R(10, watchConfigEntity.getZenFromTimeMinute());
                supportSQLiteStatement.R(11, watchConfigEntity.getZenToTimeHour());
                supportSQLiteStatement.R(12, watchConfigEntity.getZenToTimeMinute());
                supportSQLiteStatement.R(13, watchConfigEntity.getZenDisableTime());
                supportSQLiteStatement.R(14, watchConfigEntity.getCloseTimingDisableTime());
                // Position 15 is the WHERE mac, bound from the same getter as position 1. So an
                // update never moves a config to another mac.
                if (watchConfigEntity.getMac() == null) {
                    supportSQLiteStatement.m0(15);
                } else {
                    supportSQLiteStatement.v(15, watchConfigEntity.getMac());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new WatchConfigDeleteAllStatement(database);
    }


    @Override
    public final long insert(Object obj) {
        // Any argument that is not a WatchConfigEntity fails with a ClassCastException before the
        // database is touched.
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        this.__db.b();
        this.__db.c();
        long insertAndReturnId;
        try {
            e_2 insertAdapter = this.__insertAdapterOfWatchConfigEntity;
            insertAndReturnId = insertAdapter.h(watchConfigEntity);
            // Skipped when h() throws, while k() in the finally block still runs.
            this.__db.n();
        } finally {
            this.__db.k();
        }
        return insertAndReturnId;
    }


    @Override
    public final void update(Object obj) {
        WatchConfigEntity watchConfigEntity = (WatchConfigEntity) obj;
        this.__db.b();
        this.__db.c();
        try {
            e_2 updateAdapter = this.__updateAdapterOfWatchConfigEntity;
            // Zero rows change if no stored row has this entity's mac.
            updateAdapter.f(watchConfigEntity);
            this.__db.n();
        } finally {
            this.__db.k();
        }
    }


    @Override
    public final void deleteAll() {
        this.__db.b();
        WatchConfigDeleteAllStatement watchConfigDeleteAllStatement = this.__preparedStmtOfDeleteAll;
        // Taken before c() and returned by d() after k(), even when A() throws.
        f_2 statement = watchConfigDeleteAllStatement.a();
        this.__db.c();
        try {
            statement.A();
            this.__db.n();
        } finally {
            this.__db.k();
            watchConfigDeleteAllStatement.d(statement);
        }
    }

}
