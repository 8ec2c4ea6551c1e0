/*
 * Registers RecordingServiceSpi as a ServiceSpi and drives MainService through create, start,
 * bind, a posted notification, unbind and destroy. It checks that each lifecycle call except the
 * notification reaches the SPI once and in order. MainService.isRunning must be true after create
 * and false after destroy. The record is a companion list shared by all instances, so the test
 * clears it first.
 */
package com.transsion.healthlife.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.service.notification.StatusBarNotification
import com.transsion.spi.common.ServiceSpi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Registered for the test through META-INF/services, beside the app's step service. */
class RecordingServiceSpi : ServiceSpi {
    /**
     * Kept in the companion so the test can read calls made on whichever instance the service
     * loaded.
     */
    companion object {
        val calls = mutableListOf<String>()
    }

    override fun onCreate(service: Service) { calls += "create" }
    override fun onDestroy(service: Service) { calls += "destroy" }
    override fun onBind(intent: Intent): IBinder? { calls += "bind"; return null }
    override fun onUnbind(intent: Intent?) { calls += "unbind" }
    /**
     * startId is part of the record, so the test can see that the 7 it passed arrived.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) { calls += "start $startId" }
    override fun onNotificationPosted(sbn: StatusBarNotification?) { calls += "notification" }
    /**
     * Calls this test does not check are left empty.
     */
    override fun onMusicPlayState(isPlaying: Boolean) {}
    override fun switchServiceLevel(isClosed: Boolean, service: Service) {}
}

/** MainService as MainActivity starts it: every ServiceSpi gets its lifecycle calls. */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {
    @Test
    fun forwardsItsLifecycleToEveryServiceSpi() {
        RecordingServiceSpi.calls.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainService::class.java)
        val controller = Robolectric.buildService(MainService::class.java, intent).create()
        val service = controller.get()
        assertTrue(MainService.isRunning)

        // START_STICKY asks the system to recreate the service if it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 7))
        // No SPI gives a binder, so the notification listener's own is returned.
        assertNotNull(service.onBind(intent))
        // No watch is connected: notifications are not forwarded.
        service.onNotificationPosted(null)
        // onUnbind returns true here.
        assertTrue(service.onUnbind(intent))
        controller.destroy()

        // There is no "notification" entry, because the posted notification was not forwarded.
        assertEquals(listOf("create", "start 7", "bind", "unbind", "destroy"), RecordingServiceSpi.calls)
        assertFalse(MainService.isRunning)
    }
}
