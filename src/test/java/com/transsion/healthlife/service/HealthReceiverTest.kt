/*
 * Sends the action named at 636 as a broadcast limited to this package and waits until
 * BootReceiver's enabled setting becomes disabled. Delivery runs on the main looper, so the loop
 * idles it and sleeps, for at most 100 rounds of 50 ms.
 */
package com.transsion.healthlife.service

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** HealthReceiver reached through its manifest filter: the kolun boot notice turns BootReceiver off. */
@RunWith(RobolectricTestRunner::class)
class HealthReceiverTest {
    @Test
    fun kolunBootCompleteDisablesTheBootReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val boot = ComponentName(app, BootReceiver::class.java)
        val pm = app.packageManager
        // BootReceiver starts in the default state, so the final check sees a change made by the
        // broadcast.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(boot))

        // setPackage restricts delivery to this app's receivers.
        app.sendBroadcast(Intent("com.transsion.common.KOLUN_BOOT_COMPLETE_ACTION").setPackage(app.packageName))
        var waited = 0
        // waited++ is checked after the state comparison, which allows at most 100 idle-and-sleep
        // rounds, about 5 s.
        while (pm.getComponentEnabledSetting(boot) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot))
    }
}
