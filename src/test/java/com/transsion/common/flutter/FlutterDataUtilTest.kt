/*
 * Tests FlutterDataUtil against rows written to the real Room database for 5 March 2024. Hourly
 * steps, a goal row and a weight are inserted first. The test then checks the one-day three-circle
 * result built from them, and that this result is also stored in the whole-plan table. It ends
 * with the month checks, which both return whether data exists and call one of two callbacks.
 */
package com.transsion.common.flutter

import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.db.entity.WeightEntity
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

/** The data the pages' day and month views are built from, read from the database. */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (class loader), so the database singleton it opens is not the one other tests open.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.common.flutter"])
class FlutterDataUtilTest {

    /**
     * This is a single test because every step shares one database instance opened in this
     * sandbox.
     */
    @Test
    fun dayThreeCirclesAndMonthsWithData() = runBlocking {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val db = HealthDataBase.getInstance()
        // The day start is local midnight of 5 March; the expected startDate and the other rows
        // are offsets from it.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-05")!!.time
        db.getWatchTempDao().insertStep(StepEntity("2024-03-05", 8, 1000))
        db.getWatchTempDao().insertStep(StepEntity("2024-03-05", 9, 250))
        // The goal row starts one day (86,400,000 ms) before the queried day and its calorie goal
        // is 0. The test still expects its step and duration goals, and a calorie goal of 300.
        db.getThreeCircleDao().insert(ThreeCircleGoalEntity(day - 86_400_000L, 6000, 0, 45))
        db.getCityDao().insertWeight(WeightEntity(day + 3_600_000L, 70.5f))

        // Noon of the same day is queried; the result is expected to start at the day's midnight.
        val circles = FlutterDataUtil.queryThreeCircleData2(day + 12 * 3_600_000L)
        assertEquals(day, circles.startDate)
        // The hourly array is indexed by hour: 1000 steps at hour 8 plus 250 at hour 9 give a sum
        // of 1250.
        assertEquals(1000, circles.steps!![8])
        assertEquals(1250, circles.steps!!.sum())
        // The calories derived from hour 8's 1000 steps are expected to be 40.
        assertEquals(40, circles.calories!![8])
        assertEquals(6000, circles.stepGoal)
        assertEquals(300, circles.caloriesGoal)
        assertEquals(45, circles.durationsGoal)
        // The query is expected to have written the same step array into the whole-plan table
        // under the day start.
        assertArrayEquals(circles.steps, db.getWholePlanDao().findByStartDate(day).steps)

        val seen = mutableListOf<String>()
        // Each check returns a Boolean and calls exactly one callback, "found" or "missing", so
        // the list below records the order of outcomes. March has a weight and steps; April has no
        // steps; March has no sleep.
        assertTrue(FlutterDataUtil.monthHasWeight("2024-03", { seen += "found" }, { seen += "missing" }))
        assertTrue(FlutterDataUtil.monthHasStep("2024-03", { seen += "found" }, { seen += "missing" }))
        assertFalse(FlutterDataUtil.monthHasStep("2024-04", { seen += "found" }, { seen += "missing" }))
        assertFalse(FlutterDataUtil.monthHasSleep("2024-03", { seen += "found" }, { seen += "missing" }))
        assertEquals(listOf("found", "found", "missing", "missing"), seen)
    }
}
