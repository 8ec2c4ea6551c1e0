/*
 * Opens GuideMesActivity as on first run, with Koin and the mine library initialised. The test
 * idles the main looper until DataStoreUtil holds a generated default_user_name and the GDPR
 * dialog is shown. It then checks the name's pattern and taps Next, which must finish the
 * activity.
 */
package com.transsion.module.mine

import android.view.View
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.module.mine.global.LibraryInitialize
import com.transsion.module.mine.view.activity.GuideMesActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.module.mine.view.fragment.MesFragment
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideMesTest {

    @After
    fun tearDown() {
        // Ends the global Koin started in the test, so a later startKoin in the same process can
        // run.
        stopKoin()
    }

    /** The first-run profile guide stores a default user name, never asked before shows GDPR, and next closes it. */
    @Test
    fun firstRunMakesADefaultNameAndShowsGdpr() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        startKoin { androidContext(app) }
        LibraryInitialize().init(app)

        val activity = Robolectric.buildActivity(GuideMesActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fcv_mes) is MesFragment)
        var name = ""
        // Up to 500 rounds with a 20 ms sleep each, about 10 s; the loop ends early only when both
        // the name and the dialog are present.
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            name = runBlocking { DataStoreUtil.output(app, "default_user_name", "") }
            if (name.isNotEmpty() && activity.supportFragmentManager.findFragmentByTag("gdpr") != null) break
            Thread.sleep(20)
        }
        // The pattern is User, six digits, two capital letters and three digits, for example
        // User123456AB789; the name itself is the failure message.
        assertTrue(name, Regex("User\\d{6}[A-Z]{2}\\d{3}").matches(name))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("gdpr") is GdprDialogFragment)

        // Next ends the guide.
        activity.findViewById<View>(R.id.text_view).performClick()
        // isFinishing is checked right after the click with no looper idle, so the click must
        // finish the activity directly.
        assertTrue(activity.isFinishing)
    }
}
