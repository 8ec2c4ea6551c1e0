/*
 * Opens two information screens. For the blood-oxygen screen, the test fills DeviceManager's
 * cached list of supported devices and waits for the supported-device text. It expects only the
 * entry with feature "0x05" to be named, and a second launch with ISSHOWADDDEVICE false hides the
 * add-device card. For the heart-rate screen, launching with device_connect true hides the
 * add-device card. It also fills the third section with the unusual-rate title and a text
 * mentioning 60.
 */
package com.transsion.module.health.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.transsion.module.device.DeviceManager
import com.transsion.module.health.R
import com.transsion.spi.devicemanager.bean.HealthDeviceOnlineEntity
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The blood-oxygen and heart-rate information screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HealthAboutActivitiesTest {

    @Test
    fun bloodOxygenAboutListsTheSupportedWatches() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // The cached list is cleared first, so entries added elsewhere in the run do not change
        // which names are shown.
        DeviceManager.getCacheSupportDevicePidList().apply {
            clear()
            add(HealthDeviceOnlineEntity("1", "Watch S", healthFeature = "0x05"))
            add(HealthDeviceOnlineEntity("2", "Band H", healthFeature = "0x01"))
        }
        val controller = Robolectric.buildActivity(BloodOxygenAboutActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        // Waits up to 30 s for the text, draining the looper and sleeping 10 ms each round. If the
        // text never fills, the assertion below fails on an empty string.
        while (activity.mBinding.tvSleepSupportDevice.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("Watch S", activity.mBinding.tvSleepSupportDevice.text.toString())
        // With no extra given, the card is visible, so the activity treats a missing
        // ISSHOWADDDEVICE as showing the card.
        assertEquals(View.VISIBLE, activity.mBinding.cvAddDevice.visibility)

        val hidden = Robolectric.buildActivity(
            BloodOxygenAboutActivity::class.java,
            Intent(app, BloodOxygenAboutActivity::class.java).putExtra("ISSHOWADDDEVICE", false)
        )
        hidden.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // setup on the second controller runs create through resume; the first activity is left as
        // it is.
        assertEquals(View.GONE, hidden.setup().get().mBinding.cvAddDevice.visibility)
    }

    @Test
    fun heartRateAboutWithAWatchShowsTheUnusualRateSection() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        val controller = Robolectric.buildActivity(
            HeartRateAboutActivity::class.java,
            Intent(app, HeartRateAboutActivity::class.java).putExtra("device_connect", true)
        )
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        assertEquals(View.GONE, activity.mBinding.cvAddDevice.visibility)
        assertEquals(app.getString(R.string.health_heart_rate_exception), activity.mBinding.tvTitleThird.text.toString())
        // Only checks that "60" appears somewhere in the text, not the whole sentence.
        assertTrue(activity.mBinding.tvContentThird.text.contains("60"))
    }
}
