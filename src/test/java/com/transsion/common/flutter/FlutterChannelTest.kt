/*
 * Tests the platform channel between Flutter pages and native code on a real cached engine under
 * Robolectric. Each test first registers the engine under "id_main" through
 * FlutterEngineUtil.getMainChannel. Page calls are then fed to the engine's Dart executor as if
 * they came from Dart. After the main looper is idled, the answers collected in Reply are checked.
 * Calls native code sends to the pages are read back from the channel's sentCalls, either the main
 * channel or the engine's localization channel. The cached engine is shared state, so it is
 * destroyed and the cache cleared after every test.
 */
package com.transsion.common.flutter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.example.fl_a_analytics.AthenaConstants
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import holder.ApplicationHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** A page's calls into the platform channel, and the calls native code makes to the pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterChannelTest {
    /**
     * The Robolectric application; it is put into ApplicationHolder before the engine is built and
     * is used to check activities started from a non-activity context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The answer a page gets. */
    class Reply : MethodChannel.Result {
        // Every outcome goes into one list in arrival order, so a test can compare the whole reply
        // at once. An error becomes "error:<code>" and notImplemented becomes the plain string, so
        // both can sit next to successes. An empty list means the handler never answered.
        val answers = mutableListOf<Any?>()
        override fun success(result: Any?) { answers += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error:$errorCode" }
        override fun notImplemented() { answers += "notImplemented" }
    }

    /**
     * Delivers a call on the given channel through the cached engine's Dart executor. It then
     * idles the main looper so that work the handler posted to the main thread runs before the
     * reply is read. Answers given from other threads may still be missing when this returns.
     */
    private fun pageCalls(channel: String, method: String, args: Any?): Reply {
        val reply = Reply()
        FlutterEngineCache.getInstance()["id_main"]!!.dartExecutor
            .callFromDart(channel, MethodCall(method, args), reply)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return reply
    }

    @Before
    fun startEngine() {
        // ApplicationHolder must hold the app before the engine is built, because code that reads
        // it may run during getMainChannel.
        ApplicationHolder.sApplication = app
        // The channel is cleared first so getMainChannel builds a new engine and caches it under
        // "id_main" again, rather than reusing the one dropEngine destroyed.
        FlutterEngineUtil.mainChannel = null
        FlutterEngineUtil.getMainChannel(app)
    }

    @After
    fun dropEngine() {
        // The engine is destroyed before the cache is cleared, because clearing only drops the
        // reference and would leave the old engine alive.
        FlutterEngineCache.getInstance()["id_main"]?.destroy()
        FlutterEngineCache.getInstance().clear()
        FlutterEngineUtil.mainChannel = null
    }

    @Test
    fun launchPageOpensTheFlutterActivityAndSendsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page's arguments are expected to reach Flutter as the page id, then "####", then the
        // map as JSON. Here id_weight and {"a":1} give the string checked below.
        FlutterEngineUtil.launchPage(activity, "id_weight", mapOf("a" to 1))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomFlutterActivity::class.java.name, started.component!!.className)
        // The started activity must carry the cache key, so that CustomFlutterActivity attaches to
        // the engine already running rather than starting its own.
        assertEquals("id_main", started.getStringExtra("cached_engine_id"))
        val sent = FlutterEngineUtil.mainChannel!!.sentCalls.last().call
        assertEquals("launch_page", sent.method)
        assertEquals("id_weight####{\"a\":1}", sent.arguments)
    }

    @Test
    fun stringsAndVersionAreAnswered() {
        val channel = "com.transsion.healthlife.platform_channel"
        // A known id returns the resource string. An unknown id returns the error code "get_string
        // error" instead of a success.
        assertEquals(listOf<Any?>("Health"), pageCalls(channel, "get_string", mapOf("string_id" to "app_name")).answers)
        assertEquals(listOf<Any?>("error:get_string error"), pageCalls(channel, "get_string", mapOf("string_id" to "no_such")).answers)
        // In the map form, an unknown id is not an error: it maps to an empty string, while known
        // ids keep their text.
        assertEquals(
            listOf<Any?>(mapOf("app_name" to "Health", "no_such" to "")),
            pageCalls(channel, "get_string_map", mapOf("string_id_list" to listOf("app_name", "no_such"))).answers
        )
        // Only the number of answers is checked, so the test holds whatever the version string is.
        assertEquals(1, pageCalls(channel, "get_app_version", null).answers.size)
    }

    @Test
    fun tokenIsAnsweredFromItsThread() {
        // This reply comes from another thread, so pageCalls' looper idle does not wait for it.
        val token = pageCalls("com.transsion.healthlife.platform_channel", "get_token", null)
        val deadline = System.currentTimeMillis() + 10_000
        // The test polls for up to 10 seconds. If the time runs out, the assertion below sees an
        // empty list and fails.
        while (token.answers.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf<Any?>(""), token.answers)
    }

    @Test
    fun jumpToNativePageOpensBluetoothSettings() {
        val reply = pageCalls("com.transsion.healthlife.platform_channel", "jump_to_native_page",
            mapOf("jumpType" to "system_bluetooth_setting"))
        // The handler answers success with null and starts the settings screen from the
        // application context, which is why the app's shadow records it.
        assertEquals(listOf<Any?>(null), reply.answers)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun unknownMethodGoesToTheHandlerSpis() {
        // A method the built-in handler does not know is passed to the registered
        // FlutterHandlerSpi implementations; RecordingFlutterHandler answers with "spi:" plus the
        // method name.
        val reply = pageCalls("com.transsion.healthlife.platform_channel", "no_such_method", null)
        assertEquals(listOf<Any?>("spi:no_such_method"), reply.answers)
    }

    @Test
    fun languageChangeReachesTheEngine() {
        Locale.setDefault(Locale.FRANCE)
        FlutterEngineUtil.updateLanguage()
        // The call is read from the engine's own localization channel, not the app's main channel.
        val sent = FlutterEngineCache.getInstance()["id_main"]!!.localizationChannel.channel.sentCalls.last().call
        assertEquals("setLocale", sent.method)
        // The arguments are language, country, script and variant for each locale. Locale.FRANCE
        // has no script or variant, which gives "fr", "FR", "" and "".
        assertEquals(listOf("fr", "FR", "", ""), sent.arguments)
    }

    @Test
    fun navigationBarColorAndToastReachTheFlutterActivity() {
        val intent = Intent(app, CustomFlutterActivity::class.java).putExtra("cached_engine_id", "id_main")
        // The activity must be live, because both calls below act on its window and context.
        val activity = Robolectric.buildActivity(CustomFlutterActivity::class.java, intent).setup().get()
        val channel = "com.transsion.healthlife.platform_channel"
        // "type_dialog" is expected to set the window's navigation bar to the health_bg_dialog
        // colour.
        val reply = pageCalls(channel, "navigation_bar_color", mapOf("navigation_type" to "type_dialog"))
        assertEquals(listOf<Any?>(null), reply.answers)
        assertEquals(activity.getColor(com.transsion.common.R.color.health_bg_dialog), activity.window.navigationBarColor)
        // show_toast answers nothing: the reply list stays empty, and only the toast text shows
        // that the call ran.
        assertEquals(emptyList<Any?>(), pageCalls(channel, "show_toast", mapOf("message" to "saved")).answers)
        assertEquals("saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun flutterActivityLivesOnTheCachedEngine() {
        val intent = Intent(app, CustomFlutterActivity::class.java).putExtra("cached_engine_id", "id_main")
        val controller = Robolectric.buildActivity(CustomFlutterActivity::class.java, intent).setup()
        // CustomFlutterActivity.instance points at the created activity while it is alive.
        assertSame(controller.get(), CustomFlutterActivity.instance)
        assertSame(FlutterEngineCache.getInstance()["id_main"], controller.get().flutterEngine)
        // After a full teardown the static instance is cleared, but the cached engine is kept, so
        // a later page can reuse it.
        controller.pause().stop().destroy()
        assertNull(CustomFlutterActivity.instance)
        assertTrue(FlutterEngineCache.getInstance().contains("id_main"))
    }
}
