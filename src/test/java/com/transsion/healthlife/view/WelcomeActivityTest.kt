package com.transsion.healthlife.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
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
import java.time.Duration

/** The launcher: the guide on first use (its button opens the home screen), the splash later. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        return Robolectric.buildActivity(type, intent.setClassName(app, name)).setup().get()
    }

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
        val guide = launch()
        val start = await { guide.findViewById<View>(R.id.cv_welcome) }
        assertNotNull("guide shown", start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull("the guide waits for its button", shadowOf(guide).nextStartedActivity)
        start!!.performClick()
        val main = await { shadowOf(guide).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        assertTrue(guide.isFinishing)

        val splash = launch()
        assertNotNull("splash shown", await { splash.findViewById<View>(R.id.tv_splash_name) })
        val next = await { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
