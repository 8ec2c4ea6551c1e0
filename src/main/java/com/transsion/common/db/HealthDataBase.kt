package com.transsion.common.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.GoalEntityDao
import app.dao.WatchBloodOxygenDao
import app.dao.WatchConfigDaoBase
import app.dao.WatchHeartRateListDao
import app.dao.WatchSleepListDao
import app.dao.WatchSportListDao
import app.dao.WatchStepDao
import app.dao.WeightDao
import app.dao.DialUsedMappingDao
import app.dao.DataEntityDao
import app.dao.CloudUploadDao
import app.dao.DataDao
import app.dao.DeviceHistoryDao
import app.dao.ExtraSportDao
import app.dao.PhoneHeartRateDao
import app.dao.MenstrualDao
import app.dao.MotionRecordDao
import app.dao.StepDao
import app.dao.HeartBloodTagDaoBase
import app.dao.ThreeCircleDao
import holder.ApplicationHolder
import com.transsion.common.utils.LogUtil
import com.transsion.common.db.entity.*

@Database(
    entities = [WholePlanEntity::class,
        ThreeCircleEntity::class,
        ThreeCircleGoalEntity::class,
        MotionRecordEntity::class,
        HeartBloodTagEntity::class,
        PhoneHeartRateEntity::class,
        PhoneBloodOxygenEntity::class,
        DataEntity::class,
        WeightEntity::class,
        GoalEntity::class,
        WatchStepListEntity::class,
        WatchHeartRateListEntity::class,
        WatchSleepListEntity::class,
        DriveEntity::class,
        ExtraSportEntity::class,
        WatchSportListEntity::class,
        MenstrualEntity::class,
        WatchBloodOxygenEntity::class,
        WatchTempEntity::class,
        DeviceHistoryEntity::class,
        WatchDownloadDialEntity::class,
        City::class,
        DialUsedMappingEntity::class
    ], version = 15, exportSchema = true
)
/**
 * Room applies these converters to entity fields that SQLite cannot store directly. Version 15 is
 * the target that the migration chain in the companion has to reach.
 */
@TypeConverters(CommonConverter::class, WeightConverter::class)
abstract class HealthDataBase : RoomDatabase() {
    // Room generates each getter's implementation, and the return type alone decides which DAO a
    // caller receives.
    abstract fun getWholePlanDao(): ThreeCircleDao
    abstract fun getThreeCircleDao(): GoalEntityDao
    abstract fun getThreeCircleGoalDao(): WatchBloodOxygenDao
    abstract fun getMotionRecordDao(): WatchConfigDaoBase
    abstract fun getHeartBloodTagDao(): WatchSportListDao
    abstract fun getPhoneHeartRateDao(): CloudUploadDao
    abstract fun getPhoneBloodOxygenDao(): DataDao
    abstract fun getDataDao(): DataEntityDao
    abstract fun getCityDao(): WeightDao
    abstract fun getWatchStepListDao(): PhoneHeartRateDao
    abstract fun getWatchHeartRateListDao(): DeviceHistoryDao
    abstract fun getWatchSleepListDao(): ExtraSportDao
    abstract fun getExtraSportDao(): HeartBloodTagDaoBase
    abstract fun getWatchSportDao(): WatchStepDao
    abstract fun getMenstrualDao(): WatchSleepListDao
    abstract fun getWatchBloodOxygenDao(): MotionRecordDao
    abstract fun getWatchTempDao(): StepDao
    abstract fun getDeviceHistoryDao(): MenstrualDao
    abstract fun getWatchDownloadDialDao(): WatchHeartRateListDao
    abstract fun getDialUsedMappingDao(): DialUsedMappingDao

    companion object {

        /**
         * The database is built on the first read of INSTANCE. Kotlin's default lazy mode is
         * synchronized, so concurrent first callers still get one database object.
         */
        private val sInstance: Lazy<HealthDataBase> = lazy {
            // Room runs the registered steps in sequence. Opening a version 12 file runs 12To13,
            // 13To14 and 14To15, and going from 15 down to 13 runs 15To14 then 14To13. The
            // destructive fallback applies only to a downgrade with no registered path; Room then
            // drops and recreates every table.
            val builder = Room.databaseBuilder(
                ApplicationHolder.sApplication.applicationContext, HealthDataBase::class.java, "HealthDataBase"
            )
                .addMigrations(Migration1To2())
                .addMigrations(Migration2To3())
                .addMigrations(Migration2To1())
                .addMigrations(Migration3To2())
                .addMigrations(Migration3To4())
                .addMigrations(Migration4To3())
                .addMigrations(Migration4To5())
                .addMigrations(Migration5To4())
                .addMigrations(Migration5To6())
                .addMigrations(Migration6To5())
                .addMigrations(Migration6To7())
                .addMigrations(Migration7To6())
                .addMigrations(Migration7To8())
                .addMigrations(Migration8To7())
                .addMigrations(Migration8To9())
                .addMigrations(Migration9To8())
                .addMigrations(Migration9To10())
                .addMigrations(Migration10To9())
                .addMigrations(Migration10To11())
                .addMigrations(Migration11To10())
                .addMigrations(Migration11To12())
                .addMigrations(Migration12To11())
                .addMigrations(Migration12To13())
                .addMigrations(Migration13To12())
                .addMigrations(Migration13To14())
                .addMigrations(Migration14To13())
                .addMigrations(Migration14To15())
                .addMigrations(Migration15To14())
                .fallbackToDestructiveMigrationOnDowngrade()
        // Lets DAO queries run on the main thread without Room throwing. Without this call, a DAO
        // call from the UI thread raises an exception.
        builder.allowMainThreadQueries()
            builder.build()
        }

        /**
         * Every read goes through the same Lazy, so this property and getInstance return one
         * shared instance.
         */
        val INSTANCE: HealthDataBase
            get() = sInstance.value

        /**
         * Static entry point for Java callers; it only reads INSTANCE.
         */
        @JvmStatic
        fun getInstance(): HealthDataBase = INSTANCE

        fun hasColumn(db: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            val c = db.query("PRAGMA table_info(`$tableName`)")
            var position = -1
            if (c.moveToFirst()) {
                do {
                    val message = "Migration, columnName = $columnName, columnName = $columnName"
                    LogUtil.info(message)
                    val nameIndex = c.getColumnIndex("name")
                    val columnValue = c.getString(nameIndex)
                    if (columnValue == columnName) {
                        position = c.getInt(c.getColumnIndex("cid"))
                        break
                    }
                } while (c.moveToNext())
            }
            c.close()
            return position != -1
        }

        /**
         * Returns true only when tableName has a deviceName column whose notnull flag is 0,
         * meaning the column accepts NULL. It returns false for a deviceName declared NOT NULL,
         * for a table without deviceName and for a missing table. Migration14To15 rebuilds a phone
         * table when this returns false.
         */
        fun isDeviceNameNullable(db: SupportSQLiteDatabase, tableName: String): Boolean {
            val c = db.query("PRAGMA table_info(`$tableName`)")
            var columnIsNotNull = false
            if (c.moveToFirst()) {
                do {
                    LogUtil.info("Migration, columnName = deviceName, columnName = deviceName")
                    val notNullIndex = c.getColumnIndex("notnull")
                    val columnValue = c.getString(c.getColumnIndex("name"))
                    if (columnValue == "deviceName") {
                        val notNullInt = c.getInt(notNullIndex)
                        columnIsNotNull = (notNullInt == 0)
                        break
                    }
                } while (c.moveToNext())
            }
            c.close()
            return columnIsNotNull
        }


    }
}
