/*
 * Drives the phone step counter through a shadow sensor and follows the steps to three places.
 * These are LocalStep's own count, the total passed to registered StepCallbacks, and the hourly
 * row StepTool stores for the current hour. The step table is cleared first, so the counter's
 * difference is the whole of today's total.
 */
package com.transsion.common.step

import android.hardware.Sensor
import android.hardware.SensorManager
import com.transsion.common.db.HealthDataBase
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepSensorTest {
    @Test
    fun sensorStepsReachTodaysTotalAndTheHourlyTable() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(0, Long.MAX_VALUE)
        val sensorManager = app.getSystemService(SensorManager::class.java)
        // A step-counter sensor must be added to the shadow manager, or LocalStep has nothing to
        // register with.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(sensor)
        val totals = mutableListOf<Int>()
        val callback = object : StepCallback {
            // Only multipleStep is recorded; the last value must equal the new total.
            override fun onStepChanged(phoneStep: Int, multipleStep: Int) { totals += multipleStep }
        }
        StepUtil.addStepCallBack(callback)

        // With the activity permission the phone's step counter is read.
        val localStep = LocalStep(app)
        localStep.fetchSteps(true)
        // The first reading only sets the counter's base; the next one adds its difference.
        for (counter in listOf(5000f, 5120f)) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, floatArrayOf(counter)).build()
            )
        }
        // The callback list is static, so the callback is removed before other tests run.
        StepUtil.removeStepCallBack(callback)

        assertEquals(120, localStep.getStepPair().second)
        assertEquals(120, totals.last())
        val (date, hour) = StepTool.getTodayDateHour()
        // With the table empty beforehand, all 120 steps end up in the current hour's row.
        assertEquals(120, StepTool.getStepEntity(hour, date)!!.step)
    }
}
