/*
 * Runs LibraryInitialize on a fresh application and waits until the init registry reports ready.
 * It then checks what the start jobs leave behind: a running Koin context, the Flutter engine
 * cached as "id_main", no pending tasks, and activity callbacks that mark the app as in the
 * foreground.
 */
package com.transsion.common.global

import android.app.Activity
import android.os.Looper
import com.transsion.common.utils.LoginDetectUtil
import holder.ApplicationHolder
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryInitializeTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun startsKoinAndRunsTheStartJobs() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // Koin is also stopped first, because starting Koin while a context is still running
        // fails.
        stopKoin()

        LibraryInitialize.initialize(app)
        // The start jobs use the main looper and other threads, so the test idles the looper and
        // sleeps in turns, for up to 30 seconds.
        val end = System.currentTimeMillis() + 30_000
        while (!InitTaskRegistry.readyState.value && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        assertNotNull(GlobalContext.getOrNull())
        // The engine job, the one waited for, ran and the ready state flipped.
        assertNotNull(FlutterEngineCache.getInstance().get("id_main"))
        assertTrue(InitTaskRegistry.pendingTaskNames.isEmpty())
        assertTrue(InitTaskRegistry.readyState.value)
        // The activity callbacks are registered: a started activity puts the app in the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()
        // Building and resuming a plain activity is enough to set the foreground flag through the
        // registered callbacks.
        assertTrue(LoginDetectUtil.isAppForeground.get())
    }
}
