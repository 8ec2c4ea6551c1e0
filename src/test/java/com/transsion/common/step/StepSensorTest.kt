package com.transsion.common.step

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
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
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepSensorTest {
    @Test
    fun sensorStepsReachTodaysTotalAndTheHourlyTable() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(0, Long.MAX_VALUE)
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val sensorManager = app.getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(sensor)
        val totals = mutableListOf<Int>()
        StepUtil.addStepCallBack(object : StepCallback {
            override fun onStepChanged(phoneStep: Int, multipleStep: Int) { totals += multipleStep }
        })

        StepUtil.init(app)
        // The first reading only sets the counter's base; the next one adds its difference.
        for (counter in listOf(5000f, 5120f)) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, floatArrayOf(counter)).build()
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(120, StepUtil.getTodaySteps())
        assertEquals(120, totals.last())
        val (date, hour) = StepTool.getTodayDateHour()
        assertEquals(120, StepTool.getStepEntity(hour, date)!!.step)
    }
}
