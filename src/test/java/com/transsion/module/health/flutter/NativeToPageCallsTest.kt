/*
 * Checks that calls made from Kotlin on the main Flutter channel show up in its sentCalls list,
 * and that answering each recorded callback resumes the coroutine waiting on it. Two async blocks
 * suspend in suspendCancellableCoroutine, and each hands its continuation to a callback object
 * passed to invokeMethod. The test then answers the recorded calls through their callbacks and
 * awaits both results. Teardown destroys the cached engine, clears the cache and nulls the
 * channel, so no engine or channel from this test is left behind.
 */
package com.transsion.module.health.flutter

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.transsion.common.flutter.FlutterEngineUtil
import io.flutter.embedding.engine.FlutterEngineCache
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import holder.ApplicationHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Calls native code makes to the pages reach the channel, and the pages' answers come back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NativeToPageCallsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The engine stored under "id_main" is destroyed before the cache is cleared, because clear
     * only drops the references. mainChannel is nulled so FragmentEngineUtil no longer holds this
     * test's channel.
     */
    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance()["id_main"]?.destroy()
        FlutterEngineCache.getInstance().clear()
        FlutterEngineUtil.mainChannel = null
    }

    @Test
    fun pageAnswersReachTheWaitingCaller() = runBlocking {
        ApplicationHolder.sApplication = app
        val channel = FlutterEngineUtil.getMainChannel(app)
        val cleared = async {
            suspendCancellableCoroutine<Boolean> {
                channel.invokeMethod("clear_menstrual_local_data", "", ClearMenstrualLocalDataCallback(it))
            }
        }
        val connected = async {
            suspendCancellableCoroutine<Boolean> {
                channel.invokeMethod("watch_connected", "", WatchConnectedCallback(it))
            }
        }
        // runBlocking runs the async blocks on its own thread, so they get to invokeMethod only
        // when this loop yields. The assertion below then expects the calls in the order the
        // blocks were started.
        while (channel.sentCalls.size < 2) yield()
        assertEquals(listOf("clear_menstrual_local_data", "watch_connected"), channel.sentCalls.map { it.call.method })
        // The first answer is a String, not a Boolean. The test expects it not to complete the
        // wait: cleared.await() must still yield the true sent next on the same callback.
        channel.sentCalls[0].callback!!.success("not a boolean")
        channel.sentCalls[0].callback!!.success(true)
        channel.sentCalls[1].callback!!.success(false)
        assertTrue(cleared.await())
        // connected yields false, the value the second recorded callback received.
        assertEquals(false, connected.await())
    }
}
