/*
 * Starts the app's Flutter engine, takes the cached main engine and calls its fl_a_analytics
 * channel twice with sendAthenaData, the way Dart would. With the app id set, a call that carries
 * eventName and eventArgument is answered with an empty string and records one event. A call with
 * only eventName is answered with the error code sendAthenaData error and records nothing. The
 * @After hook resets the app id, the recorded events, the engine cache and the main channel, so
 * this static state does not reach other tests.
 */
package com.example.fl_a_analytics

import android.app.Application
import org.robolectric.RuntimeEnvironment
import athena.AthenaConfig
import com.transsion.common.flutter.FlutterEngineUtil
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import holder.ApplicationHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.AthenaEventTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlAAnalyticsPluginTest {

    @After
    fun clear() {
        AthenaConfig.appId = null
        AthenaEventTracker.EVENTS.clear()
        FlutterEngineCache.getInstance().clear()
        FlutterEngineUtil.mainChannel = null
    }

    @Test
    fun sendAthenaDataFromAPageReachesAnalytics() {
        val app: Application = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        FlutterEngineUtil.initEngine(app)
        // initEngine is expected to cache the engine under id_main, and !! fails the test if it
        // did not.
        val engine = FlutterEngineCache.getInstance()["id_main"]!!
        AthenaConfig.appId = "4321"
        val answers = mutableListOf<Any?>()
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += errorCode }
            override fun notImplemented() { answers += "notImplemented" }
        }
        val args = mapOf("eventName" to "weight_page_cl", "eventArgument" to mapOf("type" to "add", "count" to 2, "list" to listOf(1)))
        engine.dartExecutor.callFromDart("fl_a_analytics", MethodCall("sendAthenaData", args), reply)
        engine.dartExecutor.callFromDart("fl_a_analytics", MethodCall("sendAthenaData", mapOf("eventName" to "x")), reply)

        assertEquals(listOf<Any?>("", "sendAthenaData error"), answers)
        assertEquals(1, AthenaEventTracker.EVENTS.size)
        val event = AthenaEventTracker.EVENTS[0]
        // The event must start with the name and app id joined by #, as in weight_page_cl#4321. It
        // must contain the type and count arguments as key=value pairs and must leave out the list
        // argument.
        assertTrue(event, event.startsWith("weight_page_cl#4321") && "type=add" in event && "count=2" in event && "list" !in event)
    }
}
