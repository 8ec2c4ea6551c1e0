/*
 * Loads the Mine tab through ServiceLoader as the MainFragmentSpi with index 3 and attaches its
 * fragment to a plain AppCompatActivity. It checks the tab's title resource and the screens its
 * rows start. With PalmIDUtil set up but no account signed in, a tap on the user card must show
 * the GDPR dialog. Koin is started in the test and stopped in tearDown.
 */
package com.transsion.module.mine

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.api.PalmIDUtil
import com.transsion.module.mine.global.LibraryInitialize
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import com.transsion.module.mine.view.activity.PersonActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.spi.common.MainFragmentSpi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class MineTabTest {

    @After
    fun tearDown() {
        // Stops the Koin instance started in the test, so the next test's startKoin does not meet
        // one already running.
        stopKoin()
    }

    /** The Mine tab (MainFragmentSpi index 3) opens its rows' screens; signed out, the card asks for GDPR. */
    @Test
    fun mineTabOpensItsScreensAndTheCardAsksForConsent() {
        val app = ApiTestEnv.setUp()
        startKoin { androidContext(app) }
        LibraryInitialize().init(app)
        PalmIDUtil.init()
        // The test waits for palmID to be set after init, before the tab is loaded.
        ApiTestEnv.waitUntil { PalmIDUtil.palmID != null }

        // first with a predicate throws if no loaded implementation reports index 3.
        val tab = ServiceLoader.load(MainFragmentSpi::class.java).first { it.getIndex() == 3 }
        assertEquals(R.string.mine_title, tab.getTitleId())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab.getFragment()).commitNow()
        // getFragment is called a second time here; requireView only works if it returns the same
        // instance added above.
        val root = tab.getFragment().requireView()

        val rows = listOf(R.id.item_one to AboutActivity::class.java, R.id.item_three to MessageSettingsActivity::class.java,
            R.id.item_four to PersonActivity::class.java)
        // Each row click must start its activity, matched by the component's class name.
        for ((row, screen) in rows) {
            root.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        // One second of looper time passes before the card tap, more than the 500 ms spacing
        // between card taps noted in MineUserCardTest.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        root.findViewById<View>(R.id.ll_intro).performClick()
        ApiTestEnv.waitUntil { activity.supportFragmentManager.findFragmentByTag("gdpr") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("gdpr") is GdprDialogFragment)
    }
}
