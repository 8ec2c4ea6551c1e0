/*
 * Opens and looks after the health database file through three static arrays. CREATE_STATEMENTS
 * and UNMIGRATED_STATEMENTS build the tables, and TABLES names them all for dropping, checking
 * after a migration, change tracking and clearing. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite helper from the builder config, and Room calls the delegate's create,
 * migrate, validate and open steps. On open, the delegate hands the database to the invalidation
 * tracker. The DAO getters share one class-keyed cache behind a synchronized method.
 */
package com.transsion.common.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.BloodOxygenDao;
import app.dao.CloudUploadDao;
import app.dao.CloudUploadDaoImpl;
import app.dao.DataDao;
import app.dao.DataDaoImpl;
import app.dao.DataEntityDao;
import app.dao.DataEntityDaoImpl;
import app.dao.DeviceHistoryDao;
import app.dao.DeviceHistoryDaoImpl;
import app.dao.DialUsedMappingDao;
import app.dao.DialUsedMappingDaoImpl;
import app.dao.ExtraSportDao;
import app.dao.ExtraSportDaoImpl;
import app.dao.GoalEntityDao;
import app.dao.HeartBloodTagDao;
import app.dao.HeartBloodTagDaoBase;
import app.dao.MenstrualDao;
import app.dao.MenstrualDaoImpl;
import app.dao.MotionRecordDao;
import app.dao.MotionRecordDaoImpl;
import app.dao.PhoneHeartRateDao;
import app.dao.PhoneHeartRateDaoImpl;
import app.dao.StepDao;
import app.dao.StepDaoImpl;
import app.dao.ThreeCircleDao;
import app.dao.ThreeCircleDaoImpl;
import app.dao.ThreeCircleGoalDaoImpl;
import app.dao.WatchBloodOxygenDao;
import app.dao.WatchConfigDao;
import app.dao.WatchConfigDaoBase;
import app.dao.WatchHeartRateListDao;
import app.dao.WatchHeartRateListDaoImpl;
import app.dao.WatchSleepListDao;
import app.dao.WatchSleepListDaoImpl;
import app.dao.WatchSportListDao;
import app.dao.WatchSportListDaoImpl;
import app.dao.WatchStepDao;
import app.dao.WatchStepListDaoImpl;
import app.dao.WeightDao;
import app.dao.WeightDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What Room's compiler would generate for HealthDataBase (written by hand: the build has no Room
 * compiler). Room.databaseBuilder finds it by name. The open helper creates the version-15 schema
 * on a new file; on an older file Room runs the registered migrations. The cloud-upload queue,
 * watch config and hourly phone step tables have no migration, so they are also created before any
 * migration when missing. Each DAO is built once, on first use.
 */
public final class HealthDataBase_Impl extends HealthDataBase {
    /** Tables of the version-15 schema, in creation order. */
    static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `WholePlanEntity` (`mStartTime` INTEGER PRIMARY KEY NOT NULL, `mEndTime` INTEGER NOT NULL, `mPlanDayList` TEXT, `mTimeGoal` INTEGER NOT NULL, `mWeightGoal` REAL NOT NULL, `mExerciseDay` TEXT, `mGoalType` INTEGER NOT NULL, `mIsRemind` INTEGER NOT NULL, `mRemindTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ThreeCircleEntity` (`startDate` INTEGER NOT NULL, `steps` TEXT NOT NULL, `calories` TEXT NOT NULL, `durations` TEXT NOT NULL, `stepGoal` INTEGER NOT NULL, `caloriesGoal` INTEGER NOT NULL, `durationsGoal` INTEGER NOT NULL, `complete` INTEGER NOT NULL, PRIMARY KEY(`startDate`))",
            "CREATE TABLE IF NOT EXISTS `ThreeCircleGoalEntity` (`nowDay` INTEGER NOT NULL, `stepNumberOfCompliance` INTEGER NOT NULL, `caloriesGoal` INTEGER NOT NULL, `sportDurationGoal` INTEGER NOT NULL, PRIMARY KEY(`nowDay`))",
            "CREATE TABLE IF NOT EXISTS `MotionRecordEntity` (`type` INTEGER NOT NULL, `mStartTime` INTEGER PRIMARY KEY NOT NULL, `mDurationInSecond` INTEGER NOT NULL, `mTotalDistance` INTEGER NOT NULL, `mGpsTrackers` TEXT NOT NULL, `mTrackerFilePath` TEXT, `mRemoteTrackerUrl` TEXT, `mRemotePerRecordsUrl` TEXT, `mCalories` INTEGER NOT NULL, `mStepCount` INTEGER NOT NULL, `mEndTime` INTEGER NOT NULL, `oneKmRecords` TEXT)",
            "CREATE TABLE IF NOT EXISTS `HeartBloodTagEntity` (`tagName` TEXT NOT NULL, `tagType` INTEGER PRIMARY KEY NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `PhoneHeartRateEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `value` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `deviceName` TEXT, `tagType` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `PhoneBloodOxygenEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `value` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `deviceName` TEXT, `tagType` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `DataEntity` (`month` TEXT NOT NULL, `hasWeight` INTEGER NOT NULL, `hasPhoneStep` INTEGER NOT NULL, `hasPhoneSport` INTEGER NOT NULL, `hasPhoneSportFlag` INTEGER NOT NULL, `hasWatchStep` INTEGER NOT NULL, `hasWatchHeartRate` INTEGER NOT NULL, `hasWatchSleep` INTEGER NOT NULL, `hasWatchSport` INTEGER NOT NULL, `hasWatchBloodOxygen` INTEGER NOT NULL, `hasWatchTemperature` INTEGER NOT NULL, `hasExtraSport` INTEGER NOT NULL, `hasPhoneHeartRate` INTEGER NOT NULL DEFAULT 0, `hasPhoneBloodOxygen` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`month`))",
            "CREATE TABLE IF NOT EXISTS `WeightEntity` (`time` INTEGER NOT NULL, `weight` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `WatchStepListEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `stepList` TEXT NOT NULL, `mac` TEXT NOT NULL, `complete` INTEGER NOT NULL, `deviceName` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `WatchHeartRateListEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `heartRateList` TEXT NOT NULL, `mac` TEXT NOT NULL, `complete` INTEGER NOT NULL, `interval` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `WatchSleepListEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `sleepList` TEXT NOT NULL, `mac` TEXT NOT NULL, `complete` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ExtraSportEntity` (`type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` INTEGER NOT NULL, PRIMARY KEY(`startTime`))",
            "CREATE TABLE IF NOT EXISTS `WatchSportListEntity` (`startTime` INTEGER NOT NULL, `gap` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `heartRateList` TEXT, `mac` TEXT NOT NULL, `deviceName` TEXT, PRIMARY KEY(`startTime`))",
            "CREATE TABLE IF NOT EXISTS `MenstrualEntity` (`month` TEXT PRIMARY KEY NOT NULL, `monthData` TEXT NOT NULL, `complete` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `WatchBloodOxygenEntity` (`time` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `mac` TEXT NOT NULL, PRIMARY KEY(`time`))",
            "CREATE TABLE IF NOT EXISTS `WatchTempEntity` (`time` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `mac` TEXT NOT NULL, PRIMARY KEY(`time`))",
            "CREATE TABLE IF NOT EXISTS `DeviceHistoryEntity` (`mac` TEXT NOT NULL, `name` TEXT, `alias` TEXT, `pid` TEXT NOT NULL, `connectedTime` INTEGER, `disconnectedTime` INTEGER, PRIMARY KEY(`mac`))",
            "CREATE TABLE IF NOT EXISTS `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT, `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL, `downloadNum` INTEGER, `createTime` TEXT, `updateTime` TEXT, `assetsPath` TEXT, `aodFileAddress` TEXT)",
            "CREATE TABLE IF NOT EXISTS `City` (`cityId` TEXT NOT NULL, `cityName` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `keyString` TEXT, PRIMARY KEY(`cityId`))",
            "CREATE TABLE IF NOT EXISTS `DialUsedMappingEntity` (`mac` TEXT NOT NULL, `dialStoreId` INTEGER NOT NULL, `cloudDialThumb` TEXT NOT NULL, `used` INTEGER NOT NULL, `dialIndex` INTEGER NOT NULL, `isInnerDial` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`mac`))",
    };

    /** Tables no migration creates; made on open when missing. */
    static final String[] UNMIGRATED_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `CloudUploadEntity` (`apiPath` TEXT, `json` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `WatchConfigEntity` (`mac` TEXT NOT NULL, `callIn` INTEGER NOT NULL, `reject` INTEGER NOT NULL, `appList` TEXT, `zenMode` INTEGER NOT NULL, `mirrorZen` INTEGER NOT NULL, `zenImmediately` INTEGER NOT NULL, `zenTiming` INTEGER NOT NULL, `zenFromTimeHour` INTEGER NOT NULL, `zenFromTimeMinute` INTEGER NOT NULL, `zenToTimeHour` INTEGER NOT NULL, `zenToTimeMinute` INTEGER NOT NULL, `zenDisableTime` INTEGER NOT NULL, `closeTimingDisableTime` INTEGER NOT NULL, PRIMARY KEY(`mac`))",
            "CREATE TABLE IF NOT EXISTS `StepEntity` (`date` TEXT NOT NULL, `hour` INTEGER NOT NULL, `step` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`time`))",
    };

    /**
     * Lists every table name from both statement arrays, in the same order. dropAllTables,
     * onValidateSchema, the invalidation tracker and clearAllTables all walk this array. A table
     * added to either statement array must also be added here, or it is not checked after a
     * migration, not observed for changes and not cleared.
     */
    static final String[] TABLES = {
            "WholePlanEntity", "ThreeCircleEntity", "ThreeCircleGoalEntity", "MotionRecordEntity",
            "HeartBloodTagEntity", "PhoneHeartRateEntity", "PhoneBloodOxygenEntity", "DataEntity",
            "WeightEntity", "WatchStepListEntity", "WatchHeartRateListEntity", "WatchSleepListEntity",
            "ExtraSportEntity", "WatchSportListEntity", "MenstrualEntity", "WatchBloodOxygenEntity",
            "WatchTempEntity", "DeviceHistoryEntity", "WatchDownloadDialEntity", "City",
            "DialUsedMappingEntity", "CloudUploadEntity", "WatchConfigEntity", "StepEntity"
    };

    /**
     * This hash is written into room_master_table when the tables are created. RoomOpenHelper
     * compares it with the stored row on every open, and a stored hash that does not match makes
     * the open fail.
     */
    private static final String IDENTITY_HASH = "3c0f5b1a9e2d4c7f8a6b5d4e3f2a1b0c";

    /**
     * Holds DAO instances keyed by the interface class each getter returns. It is only read or
     * written inside the synchronized dao method.
     */
    private final Map<Class<?>, Object> daos = new HashMap<>();

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 15 is the version the file is brought to. On a new file RoomOpenHelper calls
        // createAllTables. On an older file it calls onPreMigrate, the migrations,
        // onValidateSchema and onPostMigrate, in that order.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(15) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Creates the 21 versioned tables first and then the three unmigrated ones. Every
                // statement uses IF NOT EXISTS, so a table that is already present is left as it
                // is.
                for (String sql : CREATE_STATEMENTS) {
                    db.execSQL(sql);
                }
                for (String sql : UNMIGRATED_STATEMENTS) {
                    db.execSQL(sql);
                }
                // Room reads the identity hash back from the row with id 42 on every open. INSERT
                // OR REPLACE keeps that row single.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Room calls this before recreating the tables when it falls back to a destructive
                // migration. Every name in TABLES is dropped, and IF EXISTS skips any table that
                // is missing.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // RoomDatabase runs its own queries through mDatabase.
                // internalInitInvalidationTracker then sets up the tracker's bookkeeping on this
                // database; without it, observers of these tables are not told about writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Runs before the first migration step, so the three tables that no migration
                // creates exist by the time onValidateSchema checks TABLES. Tables already there
                // are untouched because of IF NOT EXISTS.
                for (String sql : UNMIGRATED_STATEMENTS) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            /** Every table of the schema must be there after a migration. */
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Only checks that each name in TABLES exists as a table, not what columns it has.
                // The first missing table makes RoomOpenHelper fail the open with this message;
                // for example, a migration that drops StepEntity ends in "missing table
                // StepEntity".
                for (String table : TABLES) {
                    android.database.Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table});
                    try {
                        if (!cursor.moveToFirst()) {
                            return new RoomOpenHelper.ValidationResult(false, "missing table " + table);
                        }
                    } finally {
                        // The close sits in finally so the cursor is also released on the early
                        // return.
                        cursor.close();
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is passed as both the identity hash and the legacy hash, so only one
        // stored value passes the check on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        // Uses the file name from the builder config and the RoomOpenHelper as the callback. The
        // config's factory then builds the SQLite helper that drives these callbacks.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and only the names in
        // TABLES are tracked.
        Map<String, String> shadowTables = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting every row of every table can take
        // long.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All the deletes run in one transaction, so if any DELETE throws, no table is left
            // emptied.
            super.beginTransaction();
            for (String table : TABLES) {
                // None of the statements declares a foreign key, so the order of the deletes does
                // not matter.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run after endTransaction, even when a DELETE threw. A full WAL
            // checkpoint writes the log back into the main file, and VACUUM then shrinks the file.
            // SQLite refuses VACUUM inside a transaction, hence the inTransaction check for an
            // outer transaction opened by the caller.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T dao(Class<T> type, java.util.function.Supplier<T> factory) {
        // The lookup and the insert both happen under the lock on this database, so two threads
        // asking for the same DAO at once get one instance. Example: the first
        // getDialUsedMappingDao call builds a DialUsedMappingDaoImpl and stores it under
        // DialUsedMappingDao.class, and every later call returns that same object.
        Object dao = daos.get(type);
        if (dao == null) {
            dao = factory.get();
            daos.put(type, dao);
        }
        // The unchecked cast holds because each key is only stored by a factory that produces that
        // key's type.
        return (T) dao;
    }

    @NonNull
    @Override
    public ThreeCircleDao getWholePlanDao() {
        // Each getter keys the cache by its own return type, and no two getters share a return
        // type, so no key collides with another getter's.
        return dao(ThreeCircleDao.class, () -> new ThreeCircleDaoImpl(this));
    }

    @NonNull
    @Override
    public GoalEntityDao getThreeCircleDao() {
        return dao(GoalEntityDao.class, () -> new ThreeCircleGoalDaoImpl(this));
    }

    @NonNull
    @Override
    public WatchBloodOxygenDao getThreeCircleGoalDao() {
        return dao(WatchBloodOxygenDao.class, () -> new BloodOxygenDao(this));
    }

    @NonNull
    @Override
    public WatchConfigDaoBase getMotionRecordDao() {
        return dao(WatchConfigDaoBase.class, () -> new WatchConfigDao(this));
    }

    @NonNull
    @Override
    public WatchSportListDao getHeartBloodTagDao() {
        return dao(WatchSportListDao.class, () -> new WatchSportListDaoImpl(this));
    }

    @NonNull
    @Override
    public CloudUploadDao getPhoneHeartRateDao() {
        return dao(CloudUploadDao.class, () -> new CloudUploadDaoImpl(this));
    }

    @NonNull
    @Override
    public DataDao getPhoneBloodOxygenDao() {
        return dao(DataDao.class, () -> new DataDaoImpl(this));
    }

    @NonNull
    @Override
    public DataEntityDao getDataDao() {
        return dao(DataEntityDao.class, () -> new DataEntityDaoImpl(this));
    }

    @NonNull
    @Override
    public WeightDao getCityDao() {
        return dao(WeightDao.class, () -> new WeightDaoImpl(this));
    }

    @NonNull
    @Override
    public PhoneHeartRateDao getWatchStepListDao() {
        return dao(PhoneHeartRateDao.class, () -> new PhoneHeartRateDaoImpl(this));
    }

    @NonNull
    @Override
    public DeviceHistoryDao getWatchHeartRateListDao() {
        return dao(DeviceHistoryDao.class, () -> new DeviceHistoryDaoImpl(this));
    }

    @NonNull
    @Override
    public ExtraSportDao getWatchSleepListDao() {
        return dao(ExtraSportDao.class, () -> new ExtraSportDaoImpl(this));
    }

    @NonNull
    @Override
    public HeartBloodTagDaoBase getExtraSportDao() {
        return dao(HeartBloodTagDaoBase.class, () -> new HeartBloodTagDao(this));
    }

    @NonNull
    @Override
    public WatchStepDao getWatchSportDao() {
        return dao(WatchStepDao.class, () -> new WatchStepListDaoImpl(this));
    }

    @NonNull
    @Override
    public WatchSleepListDao getMenstrualDao() {
        return dao(WatchSleepListDao.class, () -> new WatchSleepListDaoImpl(this));
    }

    @NonNull
    @Override
    public MotionRecordDao getWatchBloodOxygenDao() {
        return dao(MotionRecordDao.class, () -> new MotionRecordDaoImpl(this));
    }

    @NonNull
    @Override
    public StepDao getWatchTempDao() {
        return dao(StepDao.class, () -> new StepDaoImpl(this));
    }

    @NonNull
    @Override
    public MenstrualDao getDeviceHistoryDao() {
        return dao(MenstrualDao.class, () -> new MenstrualDaoImpl(this));
    }

    @NonNull
    @Override
    public WatchHeartRateListDao getWatchDownloadDialDao() {
        return dao(WatchHeartRateListDao.class, () -> new WatchHeartRateListDaoImpl(this));
    }

    @NonNull
    @Override
    public DialUsedMappingDao getDialUsedMappingDao() {
        // Like every getter here, this builds the DAO on the first call only. The instance is kept
        // for as long as this database object lives.
        return dao(DialUsedMappingDao.class, () -> new DialUsedMappingDaoImpl(this));
    }
}
