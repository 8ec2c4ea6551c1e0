/*
 * Runs the launcher activity twice in one test. On first use it shows the guide, which waits for
 * its button, then starts MainActivity and finishes. A later launch shows the splash, which starts
 * MainActivity without any click. The launcher is resolved from the manifest through a
 * MAIN/LAUNCHER query, so the test does not name the activity class. The second launch depends on
 * the state the first one left, so the two halves cannot be swapped.
 */
package com.transsion.healthlife.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.healthlife.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** The launcher: the guide on first use (its button opens the home screen, the app counted in the foreground), the splash later. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class WelcomeActivityTest {
    /**
     * Resolves the one activity declared for MAIN with LAUNCHER in this package and builds it
     * through create, start and resume. single() fails if no activity matches or if several do.
     */
    private fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        return Robolectric.buildActivity(type, intent.setClassName(app, name)).setup()
    }

    /**
     * The same polling as in the home-screen test: 100 ms of looper time plus a 20 ms real sleep
     * per round, and null after 10 s of real time.
     */
    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun guideOnFirstUseThenSplashOpensTheHomeScreen() {
        ApiTestEnv.setUp()
        val guideController = launch()
        val guide = guideController.get()
        val start = await { guide.findViewById<View>(R.id.cv_welcome) }
        assertNotNull("guide shown", start)
        // Advances the looper by a full second with no click; a guide that moved on by timer would
        // have started an activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull("the guide waits for its button", shadowOf(guide).nextStartedActivity)
        start!!.performClick()
        val main = await { shadowOf(guide).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        assertTrue(guide.isFinishing)
        // The home screen starts before the guide stops: the app stays in the foreground.
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        guideController.pause().stop()
        // isAppForeground is a process-wide atomic flag, and it must still be true after the
        // guide's onStop.
        assertTrue(LoginDetectUtil.isAppForeground.get())

        // A second launch in the same app, which now gets the splash instead of the guide because
        // of the state the first launch left.
        val splash = launch().get()
        assertNotNull("splash shown", await { splash.findViewById<View>(R.id.tv_splash_name) })
        // No click is made here: the splash must start MainActivity and finish by itself.
        val next = await { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
