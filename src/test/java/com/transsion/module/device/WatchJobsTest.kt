/*
 * Connects a WatchStandIn through the device manager that ServiceLoader finds, and checks what the
 * rest of the app sees. That covers the health view models, calls on the main Flutter channel, the
 * history table, synced health data and weather sent to the watch. setUp moves the clock past the
 * connect delay and enables Bluetooth, and connect takes a client from registration to connected
 * device. disconnect in @After cancels the collector and waits until no device is connected. The
 * spi property looks the manager up again on each read, so the steps only meet if state on the
 * manager is shared between those lookups.
 */
package com.transsion.module.device

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.api.ApiTestEnv.waitUntil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.DeviceHistoryEntity
import com.transsion.common.db.entity.SleepBean
import com.transsion.common.db.entity.WatchHeartRateListEntity
import com.transsion.common.db.entity.WatchSleepListEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.db.entity.WatchStepListEntity
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.module.health.viewmodel.BloodOxygenViewModel
import com.transsion.module.health.viewmodel.HealthViewModel
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.ConnectState
import com.transsion.spi.devicemanager.device.HealthDeviceClient
import com.transsion.spi.devicemanager.device.watch.WatchFutureWeatherBean
import com.transsion.spi.devicemanager.device.watch.WatchTodayWeatherBean
import device.WatchStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import replacement.HealthApiServer
import java.time.Duration
import java.util.ServiceLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The watch jobs: the watch stand-in connected through the registered device manager, as a scan does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["replacement"])
class WatchJobsTest {
    private lateinit var app: Application
    /**
     * Each read creates a new ServiceLoader; first() throws if no provider is registered.
     */
    private val spi: IDeviceManagerSpi get() = ServiceLoader.load(IDeviceManagerSpi::class.java).first()
    private var client: HealthDeviceClient? = null
    private var collector: Job? = null

    @Before
    fun setUp() {
        app = ApiTestEnv.setUp()
        // The phone has been up for a while (a connect waits until 3 s after boot or the last disconnect).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // The shadow adapter is enabled before any test connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun disconnect() {
        collector?.cancel()
        client?.let { it.disconnect(it.mac, "test end") }
        // @After blocks until connectedDevice is null, so the next test starts with no device
        // connected.
        waitUntil { spi.connectedDevice == null }
    }

    /** The device module registers the watch; a scan hit becomes a known client and is connected. */
    private fun connect(watch: WatchStandIn, mac: String): HealthDeviceClient {
        // Registers the watch under its pid, so the manager supports that kind of device.
        spi.supportDeviceMap[watch.pid] = watch
        val c = HealthDeviceClient(watch, mac)
        // Adding the client writes its row asynchronously, and the row must exist before the
        // connect.
        spi.addConnectedClient(c)
        waitUntil { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac) != null }
        // "device_scan" is the reason given, as a scan hit would give it.
        c.connect(mac, "device_scan")
        client = c
        // The identity check confirms that the manager's connected device is this very client.
        waitUntil { spi.connectedDevice === c }
        return c
    }

    /** HealthViewModel's connect-state collector (private; the view model's own start of it is not in the source). */
    private fun collectHealthConnectState(vm: HealthViewModel) {
        // A suspend function with no other parameters is reached by reflection with a single
        // Continuation argument.
        val method = HealthViewModel::class.java.getDeclaredMethod("watchConnectStateFlow", Continuation::class.java)
        method.isAccessible = true
        collector = CoroutineScope(Dispatchers.Main).launch {
            // Hands the coroutine's continuation to the invoked method. If the method suspends,
            // the coroutine waits; otherwise the value it returns ends the coroutine. The
            // collector runs on Dispatchers.Main until it is cancelled.
            suspendCoroutineUninterceptedOrReturn<Any?> { method.invoke(vm, it) }
        }
    }

    /**
     * Lists the calls of one method that the app sent on the main channel. sentCalls holds every
     * call since the channel was made, so tests compare counts taken before and after.
     */
    private fun sent(method: String) =
        FlutterEngineUtil.getMainChannel(app).sentCalls.filter { it.call.method == method }

    @Test
    fun connectingTheWatchIsSeenByTheHealthScreens() {
        val bloodOxygen = BloodOxygenViewModel(app)
        // The count is taken first, because earlier calls on the same channel may already be in
        // the list.
        val before = sent("watch_connected").size
        collectHealthConnectState(HealthViewModel(app))
        connect(WatchStandIn(), "AA:BB:CC:DD:EE:01")
        // Two observers must see the connect: BloodOxygenViewModel's deviceConnected and, through
        // the collector, a watch_connected call to the page.
        waitUntil { bloodOxygen.deviceConnected.value == true }
        waitUntil { sent("watch_connected").size > before }
    }

    @Test
    fun disconnectIsSeen() {
        val bloodOxygen = BloodOxygenViewModel(app)
        val asked = sent("watch_connected").size
        collectHealthConnectState(HealthViewModel(app))
        val c = connect(WatchStandIn(), "AA:BB:CC:DD:EE:02")
        waitUntil { sent("watch_connected").size > asked }
        // The page answers: no watch on its side, so the collector goes on at once.
        sent("watch_connected")[asked].callback.success(false)
        val before = sent("receive_watch_disconnect").size
        c.disconnect(c.mac, "user")
        waitUntil { sent("receive_watch_disconnect").size > before }
        waitUntil { bloodOxygen.deviceConnected.value == false }
        // first() reads the current value of the connect state flow once.
        assertEquals(ConnectState.STATE_DISCONNECTED, runBlocking { spi.connectStateFlow.first() })
        // The row's disconnectedTime is written later than the disconnect itself, so the test
        // waits for it.
        waitUntil { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(c.mac)?.disconnectedTime != null }
    }

    @Test
    fun mainActivityStartReconnectsTheWatchConnectedLast() {
        val dao = HealthDataBase.getInstance().getWatchHeartRateListDao()
        val c = connect(WatchStandIn(), "AA:BB:CC:DD:EE:06")
        // The first watch is connected once and disconnected, so it already has a history row
        // before the second watch arrives.
        c.disconnect(c.mac, "user")
        waitUntil { spi.connectedDevice == null }
        // A second watch is paired later, then the first is connected again: the first is the one connected last.
        val other = connect(WatchStandIn(pidValue = "pid-7"), "AA:BB:CC:DD:EE:07")
        waitUntil { dao.getByMac(other.mac)?.connectedTime != null }
        other.disconnect(other.mac, "user")
        waitUntil { spi.connectedDevice == null }
        // 5 s is past the 3 s wait after the last disconnect, so the next connect is not held
        // back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        c.connect(c.mac, "user")
        client = c
        // Waits until the first watch's connectedTime exceeds the second's. The !! fails if the
        // second watch's row or time is missing.
        waitUntil { (dao.getByMac(c.mac)?.connectedTime ?: 0) > dao.getByMac(other.mac)!!.connectedTime!! }
        c.disconnect(c.mac, "out of range")
        waitUntil { spi.connectedDevice == null }
        // The reason names MainActivity's onStart; the timer must reconnect c, the watch connected
        // last, and not other.
        spi.triggerAutoConnectTimer("MainActivity onStart()")
        waitUntil { spi.connectedDevice === c }
    }

    @Test
    fun deviceHistoryIsStored() {
        val mac = "AA:BB:CC:DD:EE:03"
        connect(WatchStandIn(pidValue = "pid-3", name = "Watch 3"), mac)
        waitUntil { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac)?.connectedTime != null }
        // The cast shows that this dao returns a DeviceHistoryEntity carrying the name and pid
        // given to the watch.
        val row = HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac) as DeviceHistoryEntity
        assertEquals("Watch 3", row.name)
        assertEquals("pid-3", row.pid)
        // The manager's history list must hold the mac as well as the table.
        assertTrue(spi.historyConnectDeviceSync.any { it.mac == mac })

        // A removed watch leaves the history table too.
        spi.removeConnectedClient(listOf(mac))
        // Removal from the table is asynchronous, so the test waits for getByMac to return null.
        waitUntil { HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(mac) == null }
    }

    @Test
    fun dataSyncedFromTheWatchLandsInTheDatabase() {
        // Every sample below is keyed to this instant in milliseconds. The sleep runs from 3 600
        // 000 ms before day up to day. The sport runs 600 s, from day + 60 000 to day + 660 000.
        val day = 1_765_843_200_000L
        val watch = WatchStandIn().apply {
            steps += WatchStepListEntity(day, null, listOf(120, 340), true)
            heartRates += WatchHeartRateListEntity(day, listOf(72, 80), null, true, 5)
            sleeps += WatchSleepListEntity(day, listOf(SleepBean(day - 3_600_000, day, 60, 1)), null, true)
            sports += WatchSportListEntity(day + 60_000, day + 660_000, 600, 1, 900, 700, 45, listOf(120), null, null)
        }
        val mac = "AA:BB:CC:DD:EE:04"
        connect(watch, mac)
        // Waits for syncCount to move off 0, then reads the four DAOs.
        waitUntil { watch.syncCount > 0 }
        val db = HealthDataBase.getInstance()
        // Each entity is checked through one field: the step list, the heart-rate list, the sleep
        // row's mac, and a distance of 700 looked up at the sport's start, day + 60 000.
        assertEquals(listOf(120, 340), db.getWatchSportDao().getByTime(day).stepList)
        assertEquals(listOf(72, 80), db.getWatchDownloadDialDao().getBetween(day, day).heartRateList)
        assertEquals(mac, db.getMenstrualDao().getBetween(day, day).mac)
        assertEquals(700, db.getHeartBloodTagDao().findByTime(day + 60_000).distance)
    }

    @Test
    fun weatherFromTheLocationReachesTheWatch() {
        val server = ApiTestEnv.server
        // The weather host is read from this system property, set here to the test server's port.
        System.setProperty("weather.api.host", "http://127.0.0.1:${server.port()}")
        // Seven days of weather, where day i has current 25 + i, high 30 + i, low 20 + i and icon
        // i + 1, one day of milliseconds apart. Day 0 gives high 30, and day 6 gives icon 7, low
        // 26, high 36.
        server.putDocument(HealthApiServer.WEATHER, (0 until 7).joinToString(",", "[", "]") {
            """{"cityName":"Lagos","currentTemperature":${25 + it},"dateMillis":${1_765_843_200_000L + it * 86_400_000L},
               "highTemperature":${30 + it},"iconId":${it + 1},"lowTemperature":${20 + it},"state":"sunny"}"""
        })
        // An earlier request of the app makes its API client.
        runBlocking { UserRepository.getPrivacyVersion() }
        // Both location permissions are granted and both providers are enabled, so that a location
        // can be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The simulated fix carries the current wall-clock time and the current elapsed-realtime.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 6.5
            longitude = 3.25
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val watch = WatchStandIn()
        connect(watch, "AA:BB:CC:DD:EE:05")
        // Waits up to 30 s for any List among the items sent to the watch.
        waitUntil(30_000) { watch.sent.any { it is List<*> } }
        val today = watch.sent.filterIsInstance<WatchTodayWeatherBean>().single()
        assertEquals("Lagos", today.cityName)
        assertEquals(30, today.highTemperature)
        val future = watch.sent.filterIsInstance<List<*>>().single()
        // Seven days go in and six come out. Day 0 goes as the WatchTodayWeatherBean with high 30,
        // and the other six go as the future list, ending with day 6.
        assertEquals(6, future.size)
        assertEquals(WatchFutureWeatherBean(7, 26, 36), future.last())
        // single() fails unless the weather server was asked exactly once; the query carries day 7
        // and the latitude of the simulated fix.
        val query = server.weatherQueries.single()
        assertEquals("7", query["day"])
        assertEquals("6.5", query["latitude"])
    }
}
