/*
 * Checks the throttled click extension: after an accepted click, further clicks are ignored until
 * 500 ms of system clock have passed since that click. The clock is moved by hand through
 * ShadowSystemClock, so the timing is exact.
 */
package com.transsion.common.utils

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThrottledClickTest {

    @Test
    fun acceptsAClickOnlyHalfASecondAfterTheLastAcceptedOne() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setThrottledClickListener { clicks++ }
        // A device that has been up a while.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))

        view.performClick()
        // 300 ms after the accepted click, this click is ignored and the count stays 1.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        view.performClick()
        assertEquals(1, clicks)
        // This reaches 500 ms since the accepted click at 92, and the rejected click at 94 did not
        // restart the window, so this click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        view.performClick()
        assertEquals(2, clicks)
    }
}
