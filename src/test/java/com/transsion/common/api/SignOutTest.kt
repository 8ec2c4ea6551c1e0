/*
 * Drives sign-out through the UI. Both the account module and the sign-in SDK are signed in and a
 * weight row is stored; then MainActivity's Mine card opens UserCenterActivity, and its menu leads
 * on to ClearDataActivity. Robolectric records started activities without launching them, so each
 * next screen is built by hand from the intent its predecessor started. waitFor covers the
 * outcomes that arrive later.
 */
package com.transsion.common.api

import android.content.Intent
import android.view.View
import android.widget.ListView
import app.account.AccountManager
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WeightEntity
import com.transsion.healthlife.view.MainActivity
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.center.view.UserCenterViewModel
import com.transsion.xuanniao.account.model.data.AccountRes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.openMineTab
import testing.waitFor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class SignOutTest {

    /**
     * Signed in, from the Mine card: the account centre, its menu (opened, closed, opened again),
     * sign out, Next. The account module signs out on the server, the SDK's session ends, the
     * account's rows go, the centre closes and the card invites to sign in again.
     */
    @Test
    fun signOutFromTheAccountCentreClearsTheAccountsData() {
        val app = ApiTestEnv.setUp()
        val server = ApiTestEnv.server
        // Stores the account whose xuanniaoId, 10001, the server's logout rows must carry at the
        // end.
        ApiTestEnv.accountModuleSignedIn(app, AccountRes().apply { xuanniaoId = "10001"; nickname = "Tester" })
        ApiTestEnv.signIn(app)
        // getCityDao holds WeightEntity rows; the row at time 10 falls in the range 0 to 30 that
        // is checked after sign-out.
        val weights = HealthDataBase.getInstance().getCityDao()
        weights.insertWeight(WeightEntity(time = 10L, weight = 61.5f))

        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val card = home.get().openMineTab()
        waitFor("the account's nickname") { card.mboundView1.text.toString() == "Tester" }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the card takes taps 500 ms apart
        card.llIntro.performClick()
        var started: Intent? = null
        // nextStartedActivity removes one intent per call, so intents for other activities are
        // dropped until UserCenterActivity's appears and is kept in started.
        waitFor("the account centre") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == UserCenterActivity::class.java.name }?.also { started = it } != null }
        // Paused while the centre covers it, and resumed once sign-out has finished.
        home.pause()
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java, started).setup().get()
        // An odd number of taps leaves the menu open for the item click below.
        repeat(3) { centre.actionBar!!.customView.performClick() }
        centre.popupWindow!!.contentView.findViewById<ListView>(R.id.optionListView)
            .performItemClick(null, UserCenterViewModel.OPTION_SIGN_OUT, 0L)
        val clear = Robolectric.buildActivity(ClearDataActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        clear.findViewById<View>(R.id.next).performClick()

        waitFor("the account's rows cleared") { !PalmIDUtil.isPalmLoggedIn() && weights.getInRange(0L, 30L).isEmpty() }
        home.resume()
        waitFor("the card's sign-in") { card.mboundView1.text.toString() == "Sign in" }
        assertTrue(clear.isFinishing && centre.isFinishing)
        assertTrue(server.accountCalls.contains("GET /sdk/login/logout"))
        assertNull(AccountManager.Holder.INSTANCE.getAccount(app))
        // Compared as a set, so a single logout row and several rows for the same account both
        // pass.
        assertEquals(setOf("10001"), server.rows("user/logout").map { it.get("xuanniaoId").asString }.toSet())
        assertEquals("", runBlocking { PalmIDUtil.getXuanniaoId() })
    }
}
