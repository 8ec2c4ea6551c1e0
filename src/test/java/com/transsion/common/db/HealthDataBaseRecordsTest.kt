/*
 * Writes and reads every kind of record through the DAOs that HealthDataBase hands out, each test
 * on a fresh in-memory database opened before it and closed after it. Several getters serve an
 * entity other than the one in their name; for example, getPhoneHeartRateDao holds
 * CloudUploadEntity rows. Tables with no read query are checked with raw SQL through column, whose
 * sequence stops at the first null value. One test opens the app's singleton file database
 * instead.
 */
package com.transsion.common.db

import android.app.Application
import android.location.Location
import androidx.room.Room
import app.dao.DataDao
import app.dao.StepDao
import holder.ApplicationHolder
import com.transsion.common.db.entity.CloudUploadEntity
import com.transsion.common.db.entity.DataEntity
import com.transsion.common.db.entity.DeviceHistoryEntity
import com.transsion.common.db.entity.DialUsedMappingEntity
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.HeartBloodTagEntity
import com.transsion.common.db.entity.MenstrualEntity
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import com.transsion.common.db.entity.NotificationApp
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.common.db.entity.PhoneBloodOxygenEntity
import com.transsion.common.db.entity.PhoneHeartRateEntity
import com.transsion.common.db.entity.SleepBean
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.db.entity.WatchBloodOxygenEntity
import com.transsion.common.db.entity.WatchConfigEntity
import com.transsion.common.db.entity.WatchHeartRateListEntity
import com.transsion.common.db.entity.WatchSleepListEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.db.entity.WatchStepListEntity
import com.transsion.common.db.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every kind of record written and read back by the DAO its callers get from HealthDataBase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDataBaseRecordsTest {
    private lateinit var db: HealthDataBase

    @Before
    fun open() {
        // An in-memory database is created at the current schema with no migrations, and
        // main-thread queries are allowed because the tests query on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HealthDataBase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /** Reads one column of the rows of a table that has no read query of its own. */
    private fun column(sql: String): List<String?> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    @Test
    fun appOpensItsDatabaseFileAtVersion15() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val app = HealthDataBase.getInstance()
        // A write makes the singleton open its file before the version is read.
        app.getPhoneHeartRateDao().insertAndReturnId(CloudUploadEntity("sports/upload", "{}"))
        assertEquals(15, app.openHelper.readableDatabase.version)
        assertEquals("sports/upload", app.getPhoneHeartRateDao().getAll().single().apiPath)
        assertEquals("HealthDataBase", app.openHelper.databaseName)
    }

    @Test
    fun phoneAndWatchSteps() {
        val steps: StepDao = db.getWatchTempDao()
        steps.insertStep(StepEntity("2024-05-01", 8, 120))
        steps.insert(listOf(StepEntity("2024-05-01", 9, 30), StepEntity("2024-05-01", 10, 5)))
        // Start of hour 9 of that day in epoch milliseconds, the time the steps are queried by.
        val nine = StepEntity.hourStart("2024-05-01", 9)
        assertEquals(30, steps.getStepAt(nine)!!.step)
        // Both bounds are inclusive: one hour either side of hour 9 reaches hours 8 and 10, giving
        // 120, 30, 5.
        assertEquals(listOf(120, 30, 5), steps.getStepsBetween(nine - 3_600_000L, nine + 3_600_000L).map { it.step })
        // Deletes hours 9 and 10, the upper bound again included, leaving hour 8.
        steps.deleteStepsBetween(nine, nine + 3_600_000L)
        assertEquals(listOf(8), steps.getStepsBetween(0, Long.MAX_VALUE).map { it.hour })

        // getWatchSportDao serves WatchStepListEntity, and the step list round-trips as a list.
        db.getWatchSportDao().insert(WatchStepListEntity(1000L, "AA:BB", listOf(1, 2, 3), true, "watch"))
        assertEquals(listOf(1, 2, 3), db.getWatchSportDao().getByTime(1000L)!!.stepList)
    }

    @Test
    fun heartRateSleepAndBloodOxygen() {
        db.getWatchDownloadDialDao().insert(WatchHeartRateListEntity(5000L, listOf(70, 72), "AA", true, 5))
        // The last constructor argument, 5, is read back as interval.
        assertEquals(5, db.getWatchDownloadDialDao().getBetween(4000L, 6000L)!!.interval)
        db.getWatchStepListDao().insert(PhoneHeartRateEntity(7000L, 66, true, "phone", 2))
        assertEquals(66, db.getWatchStepListDao().getLatest()!!.value)

        db.getMenstrualDao().insert(WatchSleepListEntity(8000L, listOf(SleepBean(1, 2, 3, 4)), "AA", false))
        // A range of one instant, 8000 to 8000, still finds the row stored there.
        assertEquals(SleepBean(1, 2, 3, 4), db.getMenstrualDao().getBetween(8000L, 8000L)!!.sleepList.single())
        // With a bound of 9000, the row at 8000 is the latest.
        assertEquals(8000L, db.getMenstrualDao().getLatest(9000L)!!.time)

        db.getDataDao().insert(PhoneBloodOxygenEntity(100L, 97))
        assertEquals(97, db.getDataDao().getLatest()!!.value)
        // getThreeCircleGoalDao serves WatchBloodOxygenEntity; its reads return a wider type,
        // hence the casts below.
        val watch = db.getThreeCircleGoalDao()
        watch.insert(WatchBloodOxygenEntity(1L, 98, "AA"))
        watch.insert(WatchBloodOxygenEntity(2L, 50, "AA"))
        // The reading of 50 at time 2 is left out, so the latest is time 1 rather than the newest
        // row.
        assertEquals(1L, watch.getLatest()!!.time)
        assertEquals(listOf(98), watch.getRecentList(5).map { (it as WatchBloodOxygenEntity).bloodOxygen })
        @Suppress("UNCHECKED_CAST")
        val flow = watch.observeAll() as Flow<List<WatchBloodOxygenEntity>>
        // The flow's first emission also leaves out the reading of 50.
        assertEquals(1, runBlocking { flow.first() }.size)
    }

    @Test
    fun weightMenstrualTagsConfigAndDials() {
        val weights = db.getCityDao()
        weights.insertWeight(WeightEntity(time = 10L, weight = 61.5f))
        weights.insertWeight(WeightEntity(time = 20L, weight = 60f))
        // No row sits at 15; the row at 10 is returned.
        assertEquals(61.5f, weights.getByTime(15L)!!.weight)
        assertEquals(2, weights.getInRange(0L, 30L).size)
        // queryWeightsBefore returns them oldest first.
        assertEquals(listOf(61.5f, 60f), weights.queryWeightsBefore(30L).map { it.weight })

        // getDeviceHistoryDao, getExtraSportDao, getMotionRecordDao and getDialUsedMappingDao take
        // MenstrualEntity, HeartBloodTagEntity, WatchConfigEntity and DialUsedMappingEntity here,
        // and the rows are read back with raw SQL through column.
        db.getDeviceHistoryDao().insert(MenstrualEntity("2024-05", "[1,2]", 1))
        db.getExtraSportDao().insert(HeartBloodTagEntity(3, "after run"))
        db.getMotionRecordDao().insert(WatchConfigEntity("AA", callIn = true, appList = listOf(NotificationApp("chat"))))
        db.getDialUsedMappingDao().insert(DialUsedMappingEntity("AA", 9L, "thumb", true, 2, false, 1L))
        assertEquals(listOf("[1,2]"), column("SELECT monthData FROM MenstrualEntity"))
        assertEquals(listOf("after run"), column("SELECT tagName FROM HeartBloodTagEntity"))
        // The app list is stored as text that holds the app's name.
        assertTrue(column("SELECT appList FROM WatchConfigEntity").single()!!.contains("chat"))
        // The Long 9 is read back as the string 9.
        assertEquals(listOf("9"), column("SELECT dialStoreId FROM DialUsedMappingEntity"))
    }

    @Test
    fun threeCirclesAndTheirGoals() {
        // Keyed by the start date 86_400_000; the int arrays round-trip.
        db.getWholePlanDao().upsert(ThreeCircleEntity(86_400_000L, intArrayOf(1, 2), intArrayOf(3), intArrayOf(), 6000, 300, 30, false))
        assertArrayEquals(intArrayOf(1, 2), db.getWholePlanDao().findByStartDate(86_400_000L)!!.steps)
        val goals = db.getThreeCircleDao()
        goals.insert(ThreeCircleGoalEntity(10L, 8000, 300, 30))
        goals.insertIfAbsent(listOf(ThreeCircleGoalEntity(10L, 9000, 300, 30), ThreeCircleGoalEntity(20L, 7000, 200, 20)))
        // The test expects the second insert's 9000 at 15 rather than the 8000 inserted first, and
        // the list's 7000 at 20.
        assertEquals(9000, goals.findById(15L).stepNumberOfCompliance)
        assertEquals(7000, goals.findByIdForUpdate(20L).stepNumberOfCompliance)
    }

    @Test
    fun phoneAndWatchAndExtraSport() {
        val record = MotionRecordEntity(1).apply {
            mStartTime = 5_000L; mEndTime = 9_000L; mTotalDistance = 1200
            mGpsTrackers.add(MotionTrackerPart(5_000L).apply { mHeartBeat.add(120); mLocations.add(Location("gps").apply { latitude = 1.5 }) })
            // Trackers, heart beats, locations and per-kilometre records are stored with the
            // record and compared field by field after reading.
            oneKmRecords = mutableListOf(OneKmRecord(300, 1))
        }
        db.getWatchBloodOxygenDao().insert(record)
        // 5400 lies inside the record's span from 5000 to 9000.
        val read = db.getWatchBloodOxygenDao().getByTime(5_400L)!!
        assertEquals(listOf(120), read.mGpsTrackers.single().mHeartBeat)
        assertEquals(1.5, read.mGpsTrackers.single().mLocations.single().latitude, 0.0)
        assertEquals(300, read.oneKmRecords!!.single().mTimeCost)
        // Counts the one record, the one at 5000.
        assertEquals(1, db.getWatchBloodOxygenDao().countInRange(4_000L, 6_000L))

        val sports = db.getHeartBloodTagDao()
        sports.insert(WatchSportListEntity(100L, 200L, 90, 2, 10, 500, 20, listOf(99), "AA", "watch"))
        sports.insert(WatchSportListEntity(300L, 400L, 90, 2, 10, 700, 20, null, "AA", "watch"))
        // The later start, 300, is the latest.
        assertEquals(300L, sports.findLatest()!!.startTime)
        assertEquals(listOf(99), sports.findByTime(100L)!!.heartRateList)
        // Sums the distances of the two rows above: 500 + 700 = 1200.
        assertEquals(1200, sports.getTotalDistance(2))
        assertEquals(2, sports.findAll().size)

        val extra = db.getWatchSleepListDao()
        // getWatchSleepListDao serves ExtraSportEntity; the range 0 to 2000 covers its start at
        // 1000.
        extra.insert(ExtraSportEntity().apply { type = 4; startTime = 1_000L; endTime = 61_000L; duration = 60 })
        assertEquals(4, extra.latest!!.type)
        assertEquals(1, extra.getBetween(0L, 2_000L).size)
    }

    @Test
    fun devicesUploadQueueMonthFlagsAndClearAll() {
        val devices = db.getWatchHeartRateListDao()
        devices.insert(DeviceHistoryEntity("AA", "Watch", null, "pid1", 1L))
        // update replaces the row with the same mac, whose sixth argument 2 is read back as
        // disconnectedTime; one row remains.
        devices.update(DeviceHistoryEntity("AA", "Watch", "mine", "pid1", 1L, 2L))
        assertEquals(2L, devices.getByMac("AA")!!.disconnectedTime)
        assertEquals(1, devices.getAll().size)

        val queue = db.getPhoneHeartRateDao()
        // The returned Long row id identifies the row for getById and deleteById.
        val id = queue.insertAndReturnId(CloudUploadEntity("a", "{}")).toInt()
        queue.insertAndReturnId(CloudUploadEntity("b", "{}"))
        assertEquals("a", queue.getById(id)!!.apiPath)
        queue.deleteById(id)
        assertEquals(listOf("b"), queue.getAll().map { it.apiPath })

        val months: DataDao = db.getPhoneBloodOxygenDao()
        // getDefault gives a month row with default flags, and hasPhoneSportFlag 7 makes
        // hasPhoneSport true.
        months.insert(DataEntity.getDefault("2024-05").apply { hasWatchSport = true; hasPhoneSportFlag = 7 })
        val month = months.queryByMonth("2024-05")!!
        assertTrue(month.hasWatchSport && DataEntity.hasPhoneSport(month))
        months.clearFlagFor("2024-05")
        assertEquals(0, months.getByKey("2024-05")!!.hasPhoneSportFlag)

        listOf(devices, queue, months).forEach { it.clearAll() }
        assertNull(devices.getByMac("AA"))
        assertTrue(queue.getAll().isEmpty())
        assertNull(months.queryByMonth("2024-05"))
    }
}
