/*
 * With no application override, Robolectric creates the manifest's Application, and the test
 * checks what its onCreate left behind. That is CrashHandler as the default handler, a started
 * Koin context, exactly one alarm repeating hourly that targets HealthReceiver with the alarm
 * action, and InitTaskRegistry reaching ready. The alarm and the ready state appear
 * asynchronously, so both are awaited under one shared 5 s deadline.
 */
package com.transsion.healthlife.application

import android.app.AlarmManager
import android.content.Context
import com.transsion.common.global.InitTaskRegistry
import com.transsion.common.utils.CrashHandler
import com.transsion.healthlife.service.HealthReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Application from the manifest runs its whole onCreate. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun onCreateInstallsTheCrashHandlerStartsKoinAndArmsTheHourlyAlarm() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertTrue(GlobalContext.getOrNull() != null)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val deadline = System.currentTimeMillis() + 5_000
        while (alarms.scheduledAlarms.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // single() fails unless exactly one alarm was scheduled.
        val alarm = alarms.scheduledAlarms.single()
        // 60 * 60 * 1000 ms is one hour.
        assertEquals(60 * 60 * 1000L, alarm.interval)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals("com.transsion.common.AlarmReceiver", intent.action)
        assertEquals(HealthReceiver::class.java.name, intent.component!!.className)
        // Reuses the deadline from the alarm wait, so both waits together are bounded by 5 s. This
        // loop also drains the main looper on each round.
        while (!InitTaskRegistry.readyState.value && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        assertTrue(InitTaskRegistry.readyState.value)
    }
}
