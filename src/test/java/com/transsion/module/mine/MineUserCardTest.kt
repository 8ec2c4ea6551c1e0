/*
 * Walks the Mine card from MainActivity through sign-in to the account centre, against
 * ApiTestEnv.server with its account routes enabled. The test agrees to GDPR, builds the started
 * login page, asks for an SMS code, and enters a wrong code before the one the server issued. It
 * then expects the profile nickname on the card, a signed-in PalmIDUtil, and the server's
 * authorize and token calls. Finally it opens the account centre and checks the activity each row
 * starts. Each page the app starts is built here by Robolectric from the app's intent, since
 * Robolectric only records the start.
 */
package com.transsion.module.mine

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import app.util.AnalyticsUtil
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.api.PalmIDUtil
import com.transsion.healthlife.view.MainActivity
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.xuanniao.account.R as XnR
import com.transsion.xuanniao.account.bind.contact.view.ManageEmergencyContactActivity
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.center.view.MyAddressActivity
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity
import com.transsion.xuanniao.account.login.view.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.openMineTab
import testing.waitFor
import java.util.concurrent.TimeUnit

/**
 * With no application override, Robolectric creates the application declared in the manifest,
 * which MainActivity runs under.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class MineUserCardTest {

    /**
     * From the home screen's Mine tab, signed out: GDPR, the account's sign-in page (a wrong SMS
     * code, then the right one), the SDK's code exchange; the card then shows the profile's
     * nickname and opens the account centre, whose rows open their screens.
     */
    @Test
    fun mineCardSignsInThroughTheAccountPageThenOpensTheAccountCentre() {
        val app = ApiTestEnv.setUp()
        val server = ApiTestEnv.server
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network reports internet over Wi-Fi; the inline note gives the SDK's network
        // check as the reason for the transport type.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // the SDK's network check
        })
        // Analytics requests go to the same local server as the API.
        AnalyticsUtil.host = "http://127.0.0.1:${server.port()}"
        server.enableAccount()
        // Built with an explicit intent naming MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val binding = main.openMineTab()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the card takes taps 500 ms apart
        // llIntro is the user card; while signed out, the tap shows GDPR first.
        binding.llIntro.performClick()
        waitFor("GDPR") { main.supportFragmentManager.findFragmentByTag("gdpr") != null }
        val gdpr = main.supportFragmentManager.findFragmentByTag("gdpr") as GdprDialogFragment
        // Agreeing lets the card go on to the sign-in page.
        gdpr.dialog!!.window!!.decorView.findViewById<TextView>(R.id.tv_positive).performClick()

        var started: Intent? = null
        // The start is read from the application's shadow. Because nextStartedActivity removes
        // each intent it returns, other starts seen while waiting are dropped until the login one
        // appears; started keeps that one.
        waitFor("the sign-in page") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }?.also { started = it } != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup()
        val page = login.get()
        page.mainAgreeCheckBox.isChecked = true
        page.accountInput.setText("8012345678")
        // account is the key the server files the code under: the page's country code, a dash and
        // the number, for example 91-8012345678 when getCountryCode returns 91.
        val account = page.presenter.getCountryCode() + "-8012345678"
        // After getCode, the newest AlertDialog's positive button is tapped to confirm sending the
        // code.
        page.findViewById<View>(com.transsion.xuanniao.account.R.id.getCode).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both must hold: the server has issued a code for this account, and the input is waiting
        // for it.
        waitFor("the SMS code") { server.smsCodes[account] != null && page.smsCodeInput.waitingForSms }
        // The loading dialog shown while the code was asked for closes on the answer.
        val loading = page.dialog!!
        // The loading dialog must have been dismissed and must not be showing now.
        waitFor("the loading dialog closed") { shadowOf(loading).hasBeenDismissed() && !loading.isShowing }
        val code = server.smsCodes[account]!!
        // The typed code always differs from the issued one: 000000 becomes 111111, and any other
        // code becomes 000000.
        page.smsCodeInput.setText(if (code == "000000") "111111" else "000000") // mistyped
        // The wrong code must make the error view visible; the issued code typed next signs in and
        // the page finishes.
        waitFor("the wrong-code error") { page.errorView.visibility == View.VISIBLE }
        page.smsCodeInput.setText(code)
        waitFor("signed in on the page") { page.isFinishing }
        // Runs the page's pause, stop and destroy callbacks, as the system would after finish.
        login.pause().stop().destroy()

        // mboundView1 is the card's name text; Tester is the nickname the profile is expected to
        // carry.
        waitFor("the account's nickname on the card") { binding.mboundView1.text.toString() == "Tester" }
        assertTrue(PalmIDUtil.isPalmLoggedIn())
        // The failure message lists every recorded account call; both routes must be among them,
        // in any order.
        assertTrue(server.accountCalls.toString(), server.accountCalls.containsAll(listOf("GET /oauth/authorize", "POST /client/token-crypt")))

        // Another second of looper time, so the second card tap keeps the 500 ms spacing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        binding.llIntro.performClick()
        var centreIntent: Intent? = null
        waitFor("the account centre") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == UserCenterActivity::class.java.name }?.also { centreIntent = it } != null }
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java, centreIntent).setup().get()
        // opened clicks a row and returns the intent that click started, removing it from the
        // queue.
        val opened = { row: Int -> centre.findViewById<View>(row).performClick(); shadowOf(centre).nextStartedActivity }
        assertEquals(PersonInfoActivity::class.java.name, opened(XnR.id.personInfoL).component!!.className)
        assertEquals(MyAddressActivity::class.java.name, opened(XnR.id.myAddressL).component!!.className)
        // The phone row must also pass user10001 as the accountId extra.
        assertEquals(ManagePhoneActivity::class.java.name to "user10001", opened(XnR.id.phoneNumL).let { it.component!!.className to it.getStringExtra("accountId") })
        assertEquals(ManageEmergencyContactActivity::class.java.name, opened(XnR.id.emergencyContactL).component!!.className)
        assertEquals(PrivacyCenterActivity::class.java.name, opened(XnR.id.privacyCenterL).component!!.className)
        // The logoutL row starts ClearDataActivity.
        assertEquals(ClearDataActivity::class.java.name, opened(XnR.id.logoutL).component!!.className)
    }
}
