/*
 * Opens AboutActivity with Koin and the mine library initialised and a validated active network,
 * then follows its rows. It checks the version text, the privacy-policy link, the feedback page
 * served by ApiTestEnv.server for the device language, and the tenth tap on the app icon. Started
 * intents are read through Robolectric's nextStartedActivity, which removes each intent it
 * returns, so every check takes the intent its own click produced.
 */
package com.transsion.module.mine

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.global.Contants
import com.transsion.module.mine.global.LibraryInitialize
import com.transsion.module.mine.view.activity.AboutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class AboutScreenTest {

    @After
    fun tearDown() {
        // Each test calls startKoin; stopping Koin here lets the next test start it again, since a
        // second startKoin fails while one is still running.
        stopKoin()
    }

    /** About shows the version, opens the privacy policy and the feedback page on a working network, and ten icon taps open the debug screen. */
    @Test
    fun aboutShowsVersionOpensPolicyAndTenTapsOpenDebug() {
        val app = ApiTestEnv.setUp()
        startKoin { androidContext(app) }
        LibraryInitialize().init(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        // Only NET_CAPABILITY_VALIDATED is added, on the active network, which the test doc calls
        // a working network.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The title view shows the installed version name, 1.0.0 in this sandbox.
        assertEquals("1.0.0", activity.findViewById<TextView>(R.id.title_text).text.toString())

        activity.findViewById<View>(R.id.item_three).performClick()
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Contants.PRIVACY_POLICY_URL, policy.data.toString())

        // Feedback asks the API host for the page of the phone's language and opens it.
        val language = activity.resources.configuration.locales[0].toString()
        // locales[0].toString() joins language and country with an underscore, so en_US gives
        // questionnaire/sys/language/en_US. The body is a quoted JSON string holding the page
        // address.
        ApiTestEnv.server.putDocument("questionnaire/sys/language/$language", "\"https://feedback.example/form\"")
        activity.findViewById<View>(R.id.item_two).performClick()
        var feedback: Intent? = null
        // The assignment sits inside the condition because nextStartedActivity removes the intent
        // it returns; feedback keeps that intent for the check below.
        ApiTestEnv.waitUntil { feedback = shadowOf(activity).nextStartedActivity; feedback != null }
        assertEquals("https://feedback.example/form", feedback!!.dataString)

        // Idles the main looper over ten seconds of clock time, so posted or delayed work from the
        // earlier clicks runs before the icon taps are counted.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val icon = activity.findViewById<View>(R.id.iv_icon_app)
        repeat(9) { icon.performClick() }
        // Nine taps start nothing, so no intent is queued yet.
        assertNull(shadowOf(activity).nextStartedActivity)
        icon.performClick()
        // The tenth tap starts an intent whose action names the debug screen.
        assertEquals("com.transsion.healthlife.DebugActivity", shadowOf(activity).nextStartedActivity.action)
    }
}
