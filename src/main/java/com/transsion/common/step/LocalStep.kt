package com.transsion.common.step

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.transsion.common.utils.LogUtil

/**
 * Steps of the phone's step-counter sensor (a running total since boot). Each hour's steps are
 * kept in the hourly table (StepTool); today's total is the stored hours before the current one
 * plus the current hour's. The last sensor total is kept, so steps counted while the app was not
 * running are added on the next reading (after a reboot the total restarts from 0).
 */
class LocalStep(application: Application) : StepSource(application), SensorEventListener {

    private val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    private val prefs = application.getSharedPreferences("local_step", Context.MODE_PRIVATE)

    @Volatile
    private var enabled = false

    private var registered = false

    /** Today's stored steps of the hours before the current one. */
    @Volatile
    private var beforeStep = 0

    /** Steps of the current hour. */
    @Volatile
    private var hourStep = 0

    /** Reads today's baselines from the hourly table. */
    override fun init() {
        val (date, hour) = StepTool.getTodayDateHour()
        lastDate.set(date)
        lastHour.set(hour)
        StepTool.clearAfterStep(hour, date)
        beforeStep = StepTool.getBeforePhoneStep(date)
        hourStep = StepTool.getStepEntity(hour, date)?.step ?: 0
        LogUtil.info("LocalStep#init date:$date hour:$hour beforeStep:$beforeStep hourStep:$hourStep")
    }

    /** With the activity permission, counting starts; without it, it stops. */
    override suspend fun fetchSteps(immediately: Boolean) {
        if (!immediately) {
            stop()
            return
        }
        init()
        setEnabled(true)
        register()
        StepTool.distributeStepChange(beforeStep + hourStep, beforeStep + hourStep)
    }

    /** Hour or day changed: baselines are read again, the totals handed out and the goals checked. */
    override suspend fun syncSteps(immediately: Boolean) {
        init()
        StepTool.distributeStepChange(beforeStep + hourStep, beforeStep + hourStep)
        LocalGoalDetector.checkAchieveGoal()
    }

    override fun stop() {
        if (registered) {
            sensorManager?.unregisterListener(this)
            registered = false
        }
    }

    /** The clock was moved: today's baselines are read again. */
    override fun release() {
        init()
    }

    override fun getStepPair(): Pair<Int, Int> = Pair(beforeStep + hourStep, beforeStep + hourStep)

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun register() {
        if (registered) return
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (sensor == null) {
            LogUtil.warn("LocalStep#register, no step counter sensor")
            return
        }
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val counter = event.values[0].toLong()
        val last = prefs.getLong(KEY_COUNTER, -1L)
        val delta = when {
            last < 0 -> 0L
            counter < last -> counter
            else -> counter - last
        }
        prefs.edit().putLong(KEY_COUNTER, counter).apply()
        if (enabled) addSteps(delta.toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun addSteps(delta: Int) {
        val (date, hour) = StepTool.getTodayDateHour()
        if (date != lastDate.get()) {
            lastDate.set(date)
            lastHour.set(hour)
            beforeStep = 0
            hourStep = 0
        } else if (hour != lastHour.get()) {
            beforeStep += hourStep
            hourStep = 0
            lastHour.set(hour)
        }
        hourStep += delta
        StepTool.saveStep(hour, hourStep, date)
        StepTool.distributeStepChange(beforeStep + hourStep, beforeStep + hourStep)
    }

    private companion object {
        const val KEY_COUNTER = "last_counter"
    }
}
