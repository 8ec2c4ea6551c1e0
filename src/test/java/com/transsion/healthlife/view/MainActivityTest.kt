/*
 * Drives MainActivity under Robolectric through one ordered run: first setup, a tapped tab, a
 * configuration change, a recreation, a tab switch through SwitchTabSpi, and a fresh launch on a
 * given tab. Each step works on the activity the step before left, so the assertions cannot be
 * reordered. The run reads the activity's view binding, its started services and its tagged
 * fragments. The await helper lets the dialogs and the service start, which happen asynchronously,
 * appear before they are checked.
 */
package com.transsion.healthlife.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.transsion.common.api.ApiTestEnv
import com.transsion.healthlife.service.MainService
import com.transsion.spi.app.SwitchTabSpi
import com.transsion.spi.common.MainFragmentSpi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.ServiceLoader

/**
 * The home screen as WelcomeActivity opens it: one page per MainFragmentSpi found, the footer tabs,
 * MainService, the privacy check and the sign-in reminder; a tapped tab is kept across recreation
 * and SwitchTabSpi (found through ServiceLoader) moves to the sport tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class MainActivityTest {
    /**
     * Polls what until it returns a non-null value. Each round runs main-looper tasks for 100 ms
     * of simulated time, then sleeps 20 ms of real time so that work on other threads can post its
     * results. After 10 s of real time it returns null instead of failing, so callers assert on
     * the result themselves.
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
    fun tabsPagesDialogsAndTheTabKeptAcrossRecreation() {
        val app = ApiTestEnv.setUp()
        // Stores a privacy popup document at that path before the activity starts, so the privacy
        // check has an answer to read.
        ApiTestEnv.server.putDocument("marketing/user/privacy/popup/en", """{"agreementVersion":"3.0"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()

        // The pager should hold one page per provider that ServiceLoader finds, so adding a
        // MainFragmentSpi provider changes this count without any edit to the test.
        val pages = ServiceLoader.load(MainFragmentSpi::class.java).count()
        assertEquals(pages, main.mBinding.mainViewPager.adapter!!.itemCount)
        val footer = main.mBinding.mainFooterNavigation
        // Reads the footer's children in order and casts each one to TextView, so a footer child
        // of another view type makes this step throw.
        val tabs = (0 until footer.childCount).map { (footer.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Health", "Sport", "Me"), tabs)
        // nextStartedService removes the oldest recorded start from the queue, so the first
        // service started must be MainService.
        assertEquals(MainService::class.java.name, await { shadowOf(app).nextStartedService }!!.component!!.className)
        assertNotNull("sign-in reminder", await { main.supportFragmentManager.findFragmentByTag("login_remind") })
        assertNotNull("privacy check", await { main.supportFragmentManager.findFragmentByTag("privacy_new") })

        // Child position 2 gives currentItemId 3, so child positions and item ids are separate
        // numberings. The later checks use ids 3 and 1 and child positions 2 and 1.
        footer.getChildAt(2).performClick() // "Me", menu index 3
        assertEquals(3, main.currentItemId)
        // A configuration change replaces the screen's density callback rather than adding one.
        val controllerField = android.app.Activity::class.java.getDeclaredField("mCallbacksController").apply { isAccessible = true }
        // Reads private framework fields by reflection; getDeclaredField throws if a field is
        // absent. A null controller or a null list counts as 0.
        val registered = { controllerField.get(main)?.let { c -> (c.javaClass.getDeclaredField("mComponentCallbacks").apply { isAccessible = true }.get(c) as List<*>?)?.size } ?: 0 }
        val before = registered()
        main.onConfigurationChanged(main.resources.configuration)
        assertEquals(before, registered())
        // recreate() destroys the activity and builds a new one from its saved state; tab id 3
        // must come back from that state.
        val again = controller.recreate().get()
        assertEquals(3, again.currentItemId)
        assertTrue(again.mBinding.mainFooterNavigation.getChildAt(2).isSelected)

        // single() throws unless exactly one SwitchTabSpi provider is registered.
        ServiceLoader.load(SwitchTabSpi::class.java).single().toSportTab()
        assertEquals(1, again.currentItemId)
        assertTrue(again.mBinding.mainFooterNavigation.getChildAt(1).isSelected)

        // A home screen opened on a tab (toHomePage) shows that tab's page, not the first.
        ServiceLoader.load(SwitchTabSpi::class.java).single().toHomePage(app, 1)
        // Pops every started activity and keeps the last one that has an "index" extra; last
        // throws if none has it.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.last { it.hasExtra("index") }
        // A new activity built from that intent, so the page it shows comes from the intent's
        // extra and not from saved state.
        val onSport = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        assertEquals(1, onSport.mBinding.mainViewPager.currentItem)
        assertTrue(onSport.mBinding.mainFooterNavigation.getChildAt(1).isSelected)
    }
}
