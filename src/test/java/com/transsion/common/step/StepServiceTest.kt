/*
 * Runs StepServiceImpl inside a minimal host service and reads the numbers shown on its
 * notifications. Today's steps are saved first, and the test waits for the foreground notification
 * 8193 to show them. A step change sent through StepTool must then update that notification.
 * Finally, a forced hour change runs the hourly sync, which must post the goal notification 8196
 * once today's goal is met. The service does work on background threads, so each check polls while
 * idling the main looper.
 */
package com.transsion.common.step

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.transsion.common.R
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.utils.HealthCalculator
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepServiceTest {
    /**
     * A bare Service for StepServiceImpl to run in; it does not bind.
     */
    class HostService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null
    }

    /** Runs the main looper until [done] holds (the service works on background threads too). */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 30 seconds; the caller's assertion then reports the failure.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun stepsShown(): String? {
        val app = ApplicationHolder.sApplication
        // Returns null until notification 8193 has been posted, so the polling condition stays
        // false rather than throwing.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(8193)
            ?: return null
        // The notification's RemoteViews are inflated into a throwaway FrameLayout to read the
        // text of the step view.
        return notification.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tvStepNum).text.toString()
    }

    @Test
    fun theServiceNotificationShowsTodaysStepsAndUpdates() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // The activity permission is granted so the service takes the path that reads the phone's
        // step counter.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(0, Long.MAX_VALUE)
        val (date, hour) = StepTool.getTodayDateHour()
        // 1500 is saved before the service starts, so its first notification must show it.
        StepTool.saveStep(hour, 1500, date)
        val service = Robolectric.buildService(HostService::class.java).create().get()

        StepServiceImpl().onCreate(service)
        idleUntil { shadowOf(service).lastForegroundNotification != null }
        val foreground = shadowOf(service).lastForegroundNotification
        assertEquals("health_notification_new", foreground.channelId)
        assertEquals(8193, shadowOf(service).lastForegroundNotificationId)
        val shown = foreground.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tvStepNum)
        assertEquals("1500", shown.text.toString())

        // A step change reaches the service's callback, which posts today's new total.
        StepTool.saveStep(hour, 2300, date)
        // The new total is saved first; the change then goes to the callbacks, including the
        // service's, which reposts 2300.
        StepTool.distributeStepChange(2300, 2300)
        idleUntil { stepsShown() == "2300" }
        assertEquals("2300", stepsShown())

        // Today's step goal is 2000; the service's hourly sync (the time tick) posts the goal notification.
        HealthDataBase.getInstance().getThreeCircleDao().insertIfAbsent(listOf(ThreeCircleGoalEntity(HealthCalculator.toTimeMillis(0, date), 2000, 300, 30)))
        // Setting the last hour one below the current hour makes hourChange treat this as a new
        // hour and run the hourly sync.
        StepUtil.mStepObj.lastHour.set(hour - 1)
        runBlocking { StepUtil.hourChange() }
        // 2300 steps meet the 2000-step goal, so the sync posts notification 8196.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(8196))
    }
}
