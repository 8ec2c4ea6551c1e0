/*
 * Finds DebugActivity through the package manager by its action, builds it and works each control
 * in turn. It checks the state each control writes: the sensor listener set and cleared, the
 * DateCompareUtil mode and percent, the view model's selected tab, the MapSelector choice, the
 * three-circle goal, the phone step text, the device-log flag in DataStoreUtil and the stop of
 * MainService. Results that land off the main thread are awaited with until. The steps share
 * app-wide state and stored data, so their order matters.
 */
package com.transsion.healthlife.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import app.format.DateCompareUtil
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.utils.GoalUtil
import com.transsion.healthlife.lite.R
import com.transsion.healthlife.service.MainService
import kotlinx.coroutines.runBlocking
import map.MapSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The debug screen, opened by its action as AboutActivity does: its sensor, radio, goal, step,
 * device-log and stop-service controls (the OkHttp-log and environment toggles end the process).
 */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    /**
     * Fails with "timed out" after 10 s. Each round advances the main looper clock 100 ms and
     * sleeps 20 ms of real time so that background work can finish.
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun switchesRadiosAndButtonsDoWhatTheirListenersSay() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.transsion.healthlife.DebugActivity").setPackage(app.packageName)
        // single() fails unless exactly one activity answers the action in this package.
        val name = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // Loads the class by the resolved name and makes the intent explicit for that class before
        // building.
        val debug = Robolectric.buildActivity(type, intent.setClassName(app, name)).setup().get() as DebugActivity
        val b = debug.mBinding

        b.btnDebug.performClick()
        assertNotNull(debug.sensorListener)
        // btnPlan clears the listener that btnDebug set.
        b.btnPlan.performClick()
        assertNull(debug.sensorListener)

        debug.findViewById<RadioButton>(R.id.rb_mode_1).isChecked = true
        assertEquals(1, DateCompareUtil.mode)
        assertEquals(1, debug.mDebugViewModel.selectedTab.value)
        debug.findViewById<RadioButton>(R.id.rb_map_1).isChecked = true
        // Choosing map option 1 is expected to show this toast.
        until { ShadowToast.getTextOfLatestToast() == "map not supported" }
        debug.findViewById<RadioButton>(R.id.rb_map_0).isChecked = true
        // Switching back to map option 0 sets the selection to 0.
        assertEquals(0, MapSelector.selected)

        b.etValue.setText("250")
        b.btnDebugMore.performClick()
        // An entry of 250 ends up as 100f percent.
        assertEquals(100f, DateCompareUtil.percent)

        // Steps, calories and a third value are separated by dashes. The goal is saved
        // asynchronously, hence until.
        b.etThreeCircleGoal.setText("8000-400-40")
        b.btnInput.performClick()
        until { runBlocking { GoalUtil.getThreeCircleGoal() }.stepNumberOfCompliance == 8000 }
        assertEquals(400, runBlocking { GoalUtil.getThreeCircleGoal() }.caloriesGoal)
        b.btnReset.performClick()
        // Reset brings the step goal back to 4000.
        until { runBlocking { GoalUtil.getThreeCircleGoal() }.stepNumberOfCompliance == 4000 }

        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        // Inserts a row keyed by today's date as yyyy-MM-dd with 1234, which the phone-steps text
        // is expected to start with.
        HealthDataBase.getInstance().getWatchTempDao().insertStep(StepEntity(today, 0, 1234))
        b.btnPhoneSteps.performClick()
        until { b.tvPhoneSteps.text.startsWith("[1234, 0,") }
        b.switchDeviceLog.isChecked = true
        // The switch stores debug_device_log_switch asynchronously, so the stored value is polled.
        until { runBlocking { DataStoreUtil.output(app, "debug_device_log_switch", false) } }

        b.btnPlanMore.performClick()
        // btnPlanMore stops MainService.
        assertEquals(MainService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
