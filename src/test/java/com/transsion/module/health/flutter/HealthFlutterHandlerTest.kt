/*
 * Sends method calls into the main Flutter engine's platform channel as a Dart page would, and
 * checks the single answer that the health handler gives to each. startEngine sets the application
 * holder and rebuilds the main channel, whose engine then sits in FlutterEngineCache under
 * id_main. dropEngine destroys and clears that engine so each test gets a new one. Every call goes
 * through page, which records answers in a Reply, runs the main looper until one arrives, and
 * fails unless exactly one did. Values the handler stores stay in the app's stores across tests.
 */
package com.transsion.module.health.flutter

import android.app.Application
import android.os.Looper
import com.transsion.common.flutter.FlutterEngineUtil
import holder.ApplicationHolder
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The health methods a page calls on the platform channel, answered by the registered HealthFlutterHandler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HealthFlutterHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Collects every answer a call receives. The list is synchronized because answers may come
     * from the handler's IO thread while the test thread reads it.
     */
    class Reply : MethodChannel.Result {
        val answers = java.util.Collections.synchronizedList(mutableListOf<Any?>())
        // The tests' RecordingFlutterHandler answers every call too ("spi:<method>"); only the health answers count.
        override fun success(result: Any?) { if ((result as? String)?.startsWith("spi:") != true) answers += result }
        // An error is kept as error:<code>, so tests compare strings such as "error:set_weight
        // error"; the message and details are dropped.
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error:$errorCode" }
        // A notImplemented answer is recorded as that word, which fails any expected value.
        override fun notImplemented() { answers += "notImplemented" }
    }

    /** A call as the page sends it; waits (generously) for the handler's answer, also from its IO thread. */
    private fun page(method: String, args: Any? = null): Any? {
        val reply = Reply()
        // The engine must already be in the cache; the !! fails otherwise.
        FlutterEngineCache.getInstance()["id_main"]!!.dartExecutor
            .callFromDart("com.transsion.healthlife.platform_channel", MethodCall(method, args), reply)
        val deadline = System.currentTimeMillis() + 30_000
        // Each round runs all due main-looper tasks, then sleeps 10 ms so background work can
        // post. It gives up after 30 s of real time.
        while (reply.answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Zero answers means the call timed out; two answers means the handler replied twice.
        assertEquals("answers to $method", 1, reply.answers.size)
        return reply.answers[0]
    }

    @Before
    fun startEngine() {
        ApplicationHolder.sApplication = app
        // Cleared so that the next getMainChannel cannot hand back the previous test's channel,
        // whose engine dropEngine destroyed.
        FlutterEngineUtil.mainChannel = null
        FlutterEngineUtil.getMainChannel(app)
    }

    @After
    fun dropEngine() {
        // The engine is destroyed before the cache is cleared, because FlutterEngineCache.clear
        // only drops the references.
        FlutterEngineCache.getInstance()["id_main"]?.destroy()
        FlutterEngineCache.getInstance().clear()
        FlutterEngineUtil.mainChannel = null
    }

    @Test
    fun weightIsStoredAndAnsweredByDayAndMonth() {
        val now = System.currentTimeMillis()
        // set_weight answers null on success. The 70.5 sent comes back from day_weight as the
        // Float 70.5f, and the current month then reports weight data.
        assertEquals(null, page("set_weight", mapOf("weight" to 70.5)))
        assertEquals(70.5f, page("day_weight", mapOf("day_time" to now)))
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date(now))
        assertEquals(true, page("month_has_data", mapOf("type" to "data_weight", "month_str" to month)))
        // Without a weight argument the answer is the error code "set_weight error".
        assertEquals("error:set_weight error", page("set_weight", emptyMap<String, Any>()))
        assertEquals(null, page("set_weight_goal", mapOf("weight_goal" to 65.0)))
        // 65.0 is sent as a Double and comes back as the Float 65f.
        assertEquals(65f, page("get_weight_goal"))
    }

    @Test
    fun threeCircleGoalAndDayList() {
        assertEquals(null, page("set_three_circle_goal", mapOf("step_goal" to 9000, "calories_goal" to 350, "duration_goal" to 40)))
        // The goal comes back as a JSON string, so only the 9000 inside it is checked.
        assertTrue((page("get_three_circle_goal") as String).contains("9000"))
        val day = page("three_circle_list", mapOf("day_time" to System.currentTimeMillis())) as String
        // The day's list must carry the new step goal and a sportDistance field; the failure
        // message shows the whole string.
        assertTrue(day, day.contains("\"stepGoal\":9000") && day.contains("sportDistance"))
    }

    @Test
    fun loginStateAndLitePlanAnswers() {
        assertEquals(false, page("is_login"))
        // get_whole_plan answers an error, while switch_whole_plan_state answers null.
        assertEquals("error:get_whole_plan", page("get_whole_plan"))
        assertEquals(null, page("switch_whole_plan_state", mapOf("isRemind" to true)))
        assertEquals(false, page("heart_blood_is_support"))
    }

    @Test
    fun dayListsHeightDeviceAndBloodOxygen() {
        // Today's date in yyyy-MM-dd form keys the step row. StepEntity(today, 9, 321) puts 321 at
        // slot 9, which day_step_list returns at index 9.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        com.transsion.common.db.HealthDataBase.getInstance().getWatchTempDao()
            .insertStep(com.transsion.common.db.entity.StepEntity(today, 9, 321))
        val steps = page("day_step_list", mapOf("day_time" to System.currentTimeMillis())) as List<*>
        assertEquals(321, steps[9])
        // An empty sleep day comes back as the string "[]", but an empty heart-rate day comes back
        // as an empty list.
        assertEquals("[]", page("day_sleep_list", mapOf("day_time" to System.currentTimeMillis())))
        assertEquals(emptyList<Int>(), page("day_heart_rate_list", mapOf("day_time" to System.currentTimeMillis())))
        assertEquals("error:day_step_list error", page("day_step_list", emptyMap<String, Any>()))
        assertEquals(null, page("set_height", mapOf("height" to 182)))
        assertEquals(182, page("get_height"))
        // Signed out, the height waits for sign-in to reach the server.
        assertEquals(true, kotlinx.coroutines.runBlocking { com.transsion.baselib.utils.DataStoreUtil.output(app, "key_change_height", false) })
        assertEquals(false, page("get_watch_connect_state"))
        assertEquals("[]", page("wear_recent_blood_oxygen_list", mapOf("limit" to 7)))
        // Only the type is checked, because the value follows the device's time format setting.
        assertTrue(page("get_system_time_format") is Boolean)
    }

    @Test
    fun bloodOxygenMeasureOnTheWatchAndPhoneSensor() {
        // The clock moves a minute forward and Bluetooth is enabled before any watch connects.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val spi = java.util.ServiceLoader.load(com.transsion.spi.devicemanager.IDeviceManagerSpi::class.java).first()
        val watch = device.WatchStandIn()
        // The watch is registered, its client is added and connected, and each step waits for its
        // asynchronous result before the next.
        spi.supportDeviceMap[watch.pid] = watch
        val client = com.transsion.spi.devicemanager.device.HealthDeviceClient(watch, "AA:BB:CC:DD:EE:13")
        spi.addConnectedClient(client)
        waitFor { com.transsion.common.db.HealthDataBase.getInstance().getWatchHeartRateListDao().getByMac(client.mac) != null }
        client.connect(client.mac, "device_scan")
        waitFor { spi.connectedDevice === client }
        val sent = FlutterEngineUtil.getMainChannel(app).sentCalls
        // Starting a measure answers true while the watch is connected. The result 97 is then
        // emitted on the manager's flow.
        assertEquals(true, page("wear_start_measure_blood_oxygen"))
        kotlinx.coroutines.runBlocking { spi.bloodOxyMeasureResulFlow.emit(97) }
        // sent is the channel's live call list, so the wait sees the forwarded result as soon as
        // it is sent.
        waitFor { sent.any { it.call.method == "measure_blood_oxygen_success" } }
        assertEquals(true, page("wear_stop_measure_blood_oxygen"))
        assertEquals(false, page("heart_blood_register"))
        // Disconnected at the end so that the next test starts with no device.
        client.disconnect(client.mac, "test end")
        waitFor { spi.connectedDevice == null }
    }

    @Test
    fun userAndPersonInformationAndRecommendedSteps() {
        kotlinx.coroutines.runBlocking {
            // These stored values are read back by get_user and get_person_information. Gender 2
            // comes back as the string "2" in get_user and as the Int 2 in the person map.
            com.transsion.baselib.utils.DataStoreUtil.input(app, "user_name", "Ada")
            com.transsion.baselib.utils.DataStoreUtil.input(app, "key_gender", 2)
            com.transsion.baselib.utils.DataStoreUtil.input(app, "key_birthday", "946684800000")
            com.transsion.baselib.utils.DataStoreUtil.input(app, "key_step_goal", 8000)
        }
        val user = page("get_user") as Map<*, *>
        assertEquals("Ada", user["user_name"])
        assertEquals("2", user["gender_code"])
        assertEquals(null, page("set_height", mapOf("height" to 168)))
        // The weight test's value, so that its day average stays whichever test runs first.
        assertEquals(null, page("set_weight", mapOf("weight" to 70.5)))
        val person = page("get_person_information") as Map<*, *>
        // The map holds the values stored just above, with the birthday string unchanged.
        assertEquals(mapOf("gender" to 2, "height" to 168, "weight" to 70.5f, "birthday" to "946684800000"), person)
        // This argument map answers an error whose code is empty.
        assertEquals("error:", page("set_person_information", mapOf("gender" to 2, "height" to 168)))
        // The recommended step count equals the key_step_goal of 8000 stored above.
        assertEquals(8000, page("get_recommend_step"))
    }

    @Test
    fun shareImageOpensTheShareChooserFromTheFlutterPage() {
        // The Flutter activity is attached to the cached id_main engine, so the share call has an
        // activity to start the chooser from.
        val intent = android.content.Intent(app, com.transsion.common.flutter.CustomFlutterActivity::class.java)
            .putExtra("cached_engine_id", "id_main")
        val activity = org.robolectric.Robolectric.buildActivity(com.transsion.common.flutter.CustomFlutterActivity::class.java, intent).setup().get()
        // A 4 × 4 ARGB bitmap compressed to PNG bytes, sent as imageData.
        val png = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        assertEquals(Unit, page("share_image_file", mapOf("imageData" to png)))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent must carry the type
        // image/png.
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        // Without imageData the answer is the error code share_image_file.
        assertEquals("error:share_image_file", page("share_image_file"))
    }

    @Test
    fun recordSportDataIsAnswered() {
        // With type, mStartTime and mDuration the call answers null; with type alone it answers
        // the argument error.
        assertEquals(null, page("record_sport_data", mapOf<String, Any>("type" to 1, "mStartTime" to System.currentTimeMillis(), "mDuration" to 1800)))
        assertEquals("error:record_sport_data argument error", page("record_sport_data", mapOf("type" to 1)))
    }

    /**
     * Fails after 30 s of real time. Between checks it idles the main looper and sleeps 10 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
