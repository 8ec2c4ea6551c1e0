/*
 * Hosts the Health tab the way the app does: ServiceLoader finds the MainFragmentSpi with index 0,
 * and its fragment is added to a bare FragmentActivity. Each test starts from ApiTestEnv.setUp.
 * One test answers the tab's get_menstrual_data call over the main Flutter channel and checks the
 * 30-day strip and its ovulation marker. Another connects a WatchStandIn through the
 * device-manager SPI, so the blood-oxygen card switches from the description screen to the
 * readings. The last two move the header with refreshLayout.slide and check that the three-circle
 * card asks for the activity permission.
 */
package com.transsion.module.health.view.fragment

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.db.HealthDataBase
import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.module.health.view.activity.BloodOxygenAboutActivity
import com.transsion.module.health.view.activity.BloodOxygenDataActivity
import com.transsion.module.health.view.activity.OutputPermissionActivity
import com.transsion.spi.common.MainFragmentSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.HealthDeviceClient
import device.WatchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.ServiceLoader

/** The Health tab's menstrual strip, blood-oxygen card, header slide and activity-permission request, as MainActivity hosts the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["replacement"])
class HealthCardsTest {

    /**
     * Polls for up to 30 s of wall time, advancing the main looper 20 ms and sleeping 10 ms each
     * round. On timeout it throws IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * The fragment returned is the result of a second getFragment call. The tests therefore rely
     * on the SPI handing back the same instance that was added.
     */
    private fun openTab(): Pair<FragmentActivity, HealthFragment> {
        val page = ServiceLoader.load(MainFragmentSpi::class.java).first { it.getIndex() == 0 }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page.getFragment()).commitNow()
        return activity to page.getFragment() as HealthFragment
    }

    @Test
    fun menstrualStripShowsThePageDaysAndItsDaysOpenThePage() {
        val app = ApiTestEnv.setUp()
        val (activity, fragment) = openTab()
        val channel = FlutterEngineUtil.getMainChannel(app)
        waitUntil("the menstrual data asked for") { channel.sentCalls.any { it.call.method == "get_menstrual_data" } }
        // Builds 30 day codes: days 0 to 4 get 1, days 10 to 12 get 4, day 13 gets 5, and all
        // others get 0.
        val days = List(30) { day -> when (day) { in 0..4 -> 1; in 10..12 -> 4; 13 -> 5; else -> 0 } }
        // Only the latest get_menstrual_data call is answered, in case the tab asked more than
        // once.
        channel.sentCalls.last { it.call.method == "get_menstrual_data" }.callback!!.success(mutableMapOf<String, Any>("list" to days))

        val card = fragment.binding.licMenstruation
        // Waits until position 13, the last coded day, has a view holder, so the strip has bound
        // the marked days.
        waitUntil("the strip's days") { card.lyList.findViewHolderForAdapterPosition(13) != null }
        assertEquals(30, card.lyList.adapter!!.itemCount)
        // The marker stands under the ovulation day.
        waitUntil("the ovulation marker") { card.indicatorView.visibility == View.VISIBLE }
        // (13 + 0.5) / 30 = 0.45 places the marker at the centre of day 13, the day coded 5.
        assertEquals(13.5f / 30, (card.indicatorView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias, 0.001f)

        // Tapping day 2 opens CustomFlutterActivity with launchArgs naming the menstrual chart
        // page.
        card.lyList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(CustomFlutterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("id_menstrual_chart_page", FlutterEngineUtil.launchArgs)
    }

    @Test
    fun bloodOxygenCardOpensTheDescriptionOrTheWatchReadings() {
        val app = ApiTestEnv.setUp()
        val (activity, fragment) = openTab()
        // With no watch connected, the card opens the description screen.
        fragment.binding.clBloodOxygen.performClick()
        assertEquals(BloodOxygenAboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // With a watch connected the card opens its readings (a connect waits until 3 s after boot).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // Bluetooth is turned on in the shadow adapter before the client connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val spi = ServiceLoader.load(IDeviceManagerSpi::class.java).first()
        val watch = WatchStandIn()
        val mac = "AA:BB:CC:DD:EE:41"
        spi.supportDeviceMap[watch.pid] = watch
        val client = HealthDeviceClient(watch, mac)
        spi.addConnectedClient(client)
        // Waits until the added client's MAC is stored in the database before connecting.
        waitUntil("the watch known") { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac) != null }
        client.connect(mac, "device_scan")
        // A value in bloodOxygenTypeLive is taken as the sign that the tab has seen the
        // connection.
        waitUntil("the watch connected") { fragment.viewModel.bloodOxygenTypeLive.value != null }
        fragment.binding.clBloodOxygen.performClick()
        assertEquals(BloodOxygenDataActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Disconnects so the connected client does not outlast the test.
        client.disconnect(mac, "test end")
    }

    @Test
    fun headerFollowsTheSlide() {
        ApiTestEnv.setUp()
        val (_, fragment) = openTab()
        // A slide of 0.4 gives progress 0.4 exactly, while -0.2 gives 0, so negative slides are
        // held at zero.
        fragment.binding.refreshLayout.slide(0.4f)
        assertEquals(0.4f, fragment.binding.progressView.progress, 0.001f)
        fragment.binding.refreshLayout.slide(-0.2f)
        assertEquals(0f, fragment.binding.progressView.progress, 0.001f)
    }

    @Test
    fun threeCircleCardAsksForTheActivityPermissionFirst() {
        val app = ApiTestEnv.setUp()
        val (_, fragment) = openTab()
        // ACTIVITY_RECOGNITION is not granted in this test. The check peeks at the application's
        // started-activity queue, not the hosting activity's.
        fragment.binding.threeCircleCard.root.performClick()
        waitUntil("the permission screen") {
            shadowOf(app).peekNextStartedActivity()?.component?.className == OutputPermissionActivity::class.java.name
        }
    }
}
