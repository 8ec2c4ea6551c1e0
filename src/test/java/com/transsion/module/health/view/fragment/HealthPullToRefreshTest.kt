/*
 * Checks the Health tab's pull-to-refresh against a watch connected through the device-manager
 * SPI. A WatchStandIn is registered under its pid and a HealthDeviceClient is connected.
 * HealthFragment is then attached and a heart-rate record is added to the watch. The test pulls
 * the refresh layout, answers the Flutter main channel's menstrual-data call, and expects a new
 * sync, the card's value and a finished header. Order matters: the client must be the SPI's
 * connected device before the fragment exists, and the channel call is answered before the sync is
 * awaited.
 */
package com.transsion.module.health.view.fragment

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchHeartRateListEntity
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.HealthDeviceClient
import dateutil.AppConstants
import device.WatchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.ServiceLoader

/** Pulling the Health tab asks the connected watch for its data (at most once a minute), shows it on the cards and finishes the header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["replacement"])
class HealthPullToRefreshTest {

    /**
     * Every wait in this class passes 30_000 as the first argument of ApiTestEnv.waitUntil, so all
     * of them share one bound.
     */
    private fun waitUntil(condition: () -> Boolean) = ApiTestEnv.waitUntil(30_000, condition)

    @Test
    fun pullSyncsTheWatchOnceAMinute() {
        val app = ApiTestEnv.setUp()
        // Moves Robolectric's clock one minute ahead before anything connects, in line with the
        // once-a-minute sync limit named in the class doc.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // first() takes the first IDeviceManagerSpi that ServiceLoader finds and throws if none is
        // registered.
        val spi = ServiceLoader.load(IDeviceManagerSpi::class.java).first()
        val watch = WatchStandIn()
        val mac = "AA:BB:CC:DD:EE:31"
        spi.supportDeviceMap[watch.pid] = watch
        val client = HealthDeviceClient(watch, mac)
        spi.addConnectedClient(client)
        // Adding the client leads to a heart-rate list row for this mac in the database; the test
        // waits for that row before connecting.
        waitUntil { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac) != null }
        client.connect(mac, "device_scan")
        // === compares identity, so the SPI must hold this very client object.
        waitUntil { spi.connectedDevice === client }

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val fragment = HealthFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // syncCount is read only after the fragment is attached, so syncs run while it starts are
        // already in before; only a later sync can push the count past it.
        val before = watch.syncCount
        waitUntil { fragment.binding.tvHeartRate.text.toString() == "--" }
        // The watch has measured a heart rate since: the pull's sync stores it and the card shows it.
        watch.heartRates += WatchHeartRateListEntity(AppConstants.startOfDay(System.currentTimeMillis()), listOf(72, 80), null, true, 5)

        // The tab asks the page for the menstrual card at start; the refresh asks again first.
        val channel = com.transsion.common.flutter.FlutterEngineUtil.getMainChannel(app)
        // asked counts the menstrual-data calls sent so far, so the next wait only passes on a
        // call made after the pull.
        val asked = channel.sentCalls.count { it.call.method == "get_menstrual_data" }
        fragment.binding.refreshLayout.pullToRefresh()
        waitUntil { channel.sentCalls.count { it.call.method == "get_menstrual_data" } > asked }
        // The newest menstrual-data call is answered with an empty map; callback!! throws if that
        // call carries no reply callback.
        channel.sentCalls.last { it.call.method == "get_menstrual_data" }.callback!!.success(mutableMapOf<String, Any>())
        waitUntil { watch.syncCount > before && HealthFragment.lastShownTime > 0 }
        // The record holds 72, then 80. The value 80 is both the last and the larger of the two,
        // and the card shows it with a bpm suffix.
        waitUntil { fragment.binding.tvHeartRate.text.toString() == "80 bpm" }
        // The header finishes 2.5 s after the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val header = fragment.binding.refreshLayout.refreshHeader
        // isFinishing must turn true after the delayed finish; the tip then holds the widget
        // library's refresh-finished text and the loading animation is stopped.
        waitUntil { header.isFinishing }
        assertEquals(app.getString(com.transsion.widgetslib.R.string.os_dampingl_refresh_finish), header.tipView.text.toString())
        assertTrue(!header.loadingView.isRunning)
        client.disconnect(mac, "test end")
    }
}
