/*
 * Opens databases left at versions 1 and 14 with Room and checks that they reach version 15 with
 * their rows readable through the DAOs. Version 1 is written with raw SQL through the platform
 * SQLiteDatabase. Version 14 is that file upgraded by running each registered N to N+1 migration
 * through a plain SupportSQLiteOpenHelper. openWithRoom registers every migration in both
 * directions, 28 built by reflection from their class names, so Room walks from the file's
 * user_version up to 15. A third test removes the tag table before that walk.
 */
package com.transsion.common.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Older databases built with the first commit's own SQL are opened and migrated to 15 with their
 * rows kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDataBaseMigrationTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The registered migrations, both directions, as HealthDataBase registers them. */
    private val migrations = (1..14).flatMap { listOf("Migration${it}To${it + 1}", "Migration${it + 1}To$it") }
        .map { Class.forName("com.transsion.common.db.$it").getDeclaredConstructor().newInstance() as Migration }

    /**
     * Version 1: the layouts Migration3To2 and Migration2To1 restore. WeightEntity is in no
     * migration (it exists since version 1), so it comes from the version-15 schema.
     */
    private fun createVersion1(db: SQLiteDatabase) {
        db.execSQL("create table `WatchHeartRateListEntity` (time INTEGER NOT NUll, heartRateList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")
        db.execSQL("create table `WatchSleepListEntity` (time INTEGER NOT NUll, sleepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")
        db.execSQL("create table `WatchStepListEntity` (time INTEGER NOT NUll, stepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")
        db.execSQL("create table  `WatchSportListEntity` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `heartRateList` TEXT, `mac` TEXT NOT NULL, id INTEGER NOT NULL,PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE `MotionRecordEntity` (`type` INTEGER NOT NULL, `mStartTime` INTEGER NOT NULL, `mDurationInSecond` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mTotalDistance` INTEGER NOT NULL, `mGpsTrackers` TEXT NOT NULL, `mTrackerFilePath` TEXT, `mRemoteTrackerUrl` TEXT, `mCalories` INTEGER NOT NULL, `mStepCount` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE `DataEntity` (month text primary Key NOT NUll, hasWeight INTEGER NOT NUll ,hasPhoneStep INTEGER NOT NUll,hasPhoneSport INTEGER NOT NUll,hasWatchStep INTEGER NOT NUll ,hasWatchHeartRate INTEGER NOT NUll ,hasWatchSleep INTEGER NOT NUll,hasWatchSport INTEGER NOT NUll) ")
        // single throws unless exactly one statement of HealthDataBase_Impl.CREATE_STATEMENTS
        // names WeightEntity.
        db.execSQL(HealthDataBase_Impl.CREATE_STATEMENTS.single { it.contains("`WeightEntity`") })
        // Positional values: the month key, then hasWeight 1, hasPhoneStep 1 and 0 for every other
        // flag.
        db.execSQL("INSERT INTO DataEntity VALUES ('2019-03', 1, 1, 0, 0, 0, 0, 0)")
        db.execSQL("INSERT INTO MotionRecordEntity (type, mStartTime, mDurationInSecond, mTotalDistance, mGpsTrackers, mCalories, mStepCount) VALUES (1, 1552000000000, 1800, 5000, '[]', 300, 6000)")
        // The same workout saved twice: version 9 keys records by their start time.
        db.execSQL("INSERT INTO MotionRecordEntity (type, mStartTime, mDurationInSecond, mTotalDistance, mGpsTrackers, mCalories, mStepCount) VALUES (1, 1552000000000, 1800, 5000, '[]', 300, 6000)")
        db.execSQL("INSERT INTO WeightEntity (time, weight) VALUES (1552000000000, 70.5)")
    }

    /**
     * No destructive fallback is set, so Room throws on open if the registered migrations give no
     * path from the file's version to 15.
     */
    private fun openWithRoom(name: String): HealthDataBase =
        Room.databaseBuilder(app, HealthDataBase::class.java, name).addMigrations(*migrations.toTypedArray())
            .allowMainThreadQueries().build()

    @Test
    fun version1IsMigratedTo15WithItsRowsKept() {
        // The databases directory may not exist yet; use closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("v1.db").apply { parentFile!!.mkdirs() }, null).use {
            createVersion1(it)
            // Stored as the file's user_version, which Room reads as the version to migrate from.
            it.version = 1
        }
        val db = openWithRoom("v1.db")
        assertEquals(15, db.openHelper.readableDatabase.version)
        // getPhoneBloodOxygenDao serves the DataEntity month rows; hasExtraSport has no column in
        // version 1, so it reads false after migration.
        val month = db.getPhoneBloodOxygenDao().queryByMonth("2019-03")!!
        assertEquals(true, month.hasWeight)
        assertEquals(false, month.hasExtraSport)
        // getWatchBloodOxygenDao serves MotionRecordEntity; the distance is that of the workout
        // saved twice above.
        assertEquals(5000, db.getWatchBloodOxygenDao().getByTime(1552000000000L)!!.mTotalDistance)
        // The row was stored at 1552000000000 and is looked up 1 ms later, so getByTime does not
        // need the exact time here.
        assertEquals(70.5f, db.getCityDao().getByTime(1552000000001L)!!.weight)
        db.close()
    }

    /** Version 14, built by running the first commit's migrations 1 -> 14 on version 1. */
    private fun createVersion14(name: String, rows: SupportSQLiteDatabase.() -> Unit) {
        // Asks for version 14; the file already exists at version 1, so onUpgrade runs rather than
        // onCreate.
        val callback = object : SupportSQLiteOpenHelper.Callback(14) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `placeholder` (id INTEGER)")
            }

            // From 1 to 14 this runs Migration1To2 up to Migration13To14, 13 steps; single throws
            // if a step has no matching migration or more than one.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                (oldVersion until newVersion).forEach { v -> migrations.single { it.startVersion == v && it.endVersion == v + 1 }.migrate(db) }
            }
        }
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name).apply { parentFile!!.mkdirs() }, null).use {
            createVersion1(it)
            it.version = 1
        }
        // Opening the writable database runs the upgrade; rows then inserts at version 14, and
        // close releases the file before Room opens it.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name(name).callback(callback).build()
        ).writableDatabase.apply {
            assertEquals(14, version)
            rows()
            close()
        }
    }

    @Test
    fun version14IsMigratedTo15WithItsRowsKept() {
        createVersion14("v14.db") {
            execSQL("INSERT INTO PhoneHeartRateEntity VALUES (1700000000000, 72, 1, 'phone', 1)")
            execSQL("INSERT INTO HeartBloodTagEntity (tagType, tagName) VALUES (1, 'rest')")
            // Version 14's WatchSportListEntity has the gap and deviceName columns that version 1
            // lacks.
            execSQL("INSERT INTO WatchSportListEntity (startTime, gap, endTime, validTime, type, steps, distance, calories, heartRateList, mac, deviceName) VALUES (1700000000000, 0, 1700000600000, 600, 3, 900, 800, 50, '[90]', 'AA', 'watch')")
        }
        val db = openWithRoom("v14.db")
        // getWatchStepListDao serves PhoneHeartRateEntity, whose value is the 72 inserted above.
        assertEquals(72, db.getWatchStepListDao().getLatest()!!.value)
        // getHeartBloodTagDao serves WatchSportListEntity; the stored text [90] comes back as a
        // list.
        assertEquals(listOf(90), db.getHeartBloodTagDao().findByTime(1700000000000L)!!.heartRateList)
        // HeartBloodTagEntity has no read query of its own, so the tag is checked with raw SQL.
        db.openHelper.readableDatabase.query("SELECT tagName FROM HeartBloodTagEntity").use {
            it.moveToFirst()
            assertEquals("rest", it.getString(0))
        }
        // The month row written at version 1 survives both stages of the upgrade.
        assertEquals(true, db.getPhoneBloodOxygenDao().queryByMonth("2019-03")!!.hasWeight)
        db.close()
    }

    @Test
    fun version14WithoutItsTagTableStillOpens() {
        // The tag copy fails, so the step falls back to new empty tables.
        createVersion14("v14-no-tags.db") { execSQL("DROP TABLE HeartBloodTagEntity") }
        val db = openWithRoom("v14-no-tags.db")
        // No heart-rate row is inserted in this test, so null shows only that the table can be
        // queried after opening.
        assertEquals(null, db.getWatchStepListDao().getLatest())
        db.close()
    }
}
