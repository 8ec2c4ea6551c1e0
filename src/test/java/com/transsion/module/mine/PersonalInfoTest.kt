package com.transsion.module.mine

import android.app.Application
import app.account.AccountManager
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.db.HealthDataBase
import android.view.View
import android.widget.LinearLayout
import com.transsion.common.view.CurrencyDialog
import android.content.Intent
import com.transsion.healthlife.view.MainActivity
import org.robolectric.Shadows.shadowOf
import com.transsion.module.mine.view.activity.PersonActivity
import com.transsion.module.mine.view.fragment.MesFragment
import com.transsion.module.mine.viewmodel.MesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.openMineTab

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["replacement"])
class PersonalInfoTest {

    /**
     * From the app's start (App, the home screen's Mine tab, its personal-info row): gender, height
     * (cm), weight (kg with a decimal) and birthday are stored and shown, and reach the server
     * (height on the replacement server; gender and birthday through the sign-in stand-in).
     */
    @Test
    fun editsAreStoredAndShownInTheRows() {
        val app: Application = ApiTestEnv.setUp()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.openMineTab().itemFour.performClick()
        val activity = Robolectric.buildActivity(PersonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = (activity.supportFragmentManager.findFragmentById(R.id.fcv_person_mes) as MesFragment).viewModel

        // gender through its row: the dialog's first choice is female (2)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.item_two).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("gender_dialog") as CurrencyDialog
        dialog.alertDialog!!.findViewById<LinearLayout>(com.transsion.common.R.id.ll_dialog_items)!!.getChildAt(0).performClick()
        viewModel.updateHeight("182")
        viewModel.updateWeight("71", "5")
        viewModel.saveSelectTime("1990-04-02")
        waitFor { viewModel.birthday.value == "1990-04-02" && viewModel.mass.value == "71.5kg" }

        runBlocking {
            assertEquals(2, DataStoreUtil.output<Int>(app, "key_gender", 0))
            assertEquals(182, DataStoreUtil.output<Int>(app, "key_height", 170))
            assertEquals("1990-04-02", DataStoreUtil.output(app, "key_birthday", ""))
        }
        assertEquals(71.5f, HealthDataBase.getInstance().getCityDao().queryWeightsBefore(Long.MAX_VALUE).last().weight)

        // A fresh screen reads them back.
        val again = MesViewModel(app)
        again.loadData()
        waitFor { again.sex.value != null && again.mass.value != null }
        assertEquals("Female", again.sex.value)
        assertEquals("182cm", again.heightText.value)
        assertEquals("71.5kg", again.mass.value)
        assertEquals(1990, again.calendar.get(java.util.Calendar.YEAR))

        // Made signed out, the account's edits wait; sign-in sends them, a signed-in edit goes at once.
        val pending = listOf("key_change_gender", "key_change_height", "key_change_birthday")
        waitFor { pending.all { runBlocking { DataStoreUtil.output(app, it, false) } } }
        assertEquals(listOf(true, true, true), pending.map { runBlocking { DataStoreUtil.output(app, it, false) } })
        // The account module is signed in too: the sign-in SDK hands gender and birthday on to its profile.
        val server = ApiTestEnv.server
        ApiTestEnv.accountModuleSignedIn(app, AccountRes())
        ApiTestEnv.signIn(app)
        waitFor { pending.none { runBlocking { DataStoreUtil.output(app, it, true) } } }
        assertEquals(listOf(false, false, false), pending.map { runBlocking { DataStoreUtil.output(app, it, true) } })
        // They survive the sign-in's sync of the user info.
        waitFor { server.calls.any { it.first == "POST user/info" } }
        assertEquals(2, AccountManager.Holder.INSTANCE.getAccount(app).gender)
        runBlocking {
            assertEquals(2, DataStoreUtil.output<Int>(app, "key_gender", 0))
            assertEquals("1990-04-02", DataStoreUtil.output(app, "key_birthday", ""))
        }
        assertEquals("182", ApiTestEnv.server.profile().get("stature").asString)
        viewModel.updateHeight("175")
        waitFor { ApiTestEnv.server.profile().get("stature").asString == "175" }
        assertEquals("175", ApiTestEnv.server.profile().get("stature").asString)
        // Signed in, a gender edit reaches the account profile at once.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.item_two).performClick()
        ShadowLooper.idleMainLooper()
        (activity.supportFragmentManager.findFragmentByTag("gender_dialog") as CurrencyDialog).alertDialog!!
            .findViewById<LinearLayout>(com.transsion.common.R.id.ll_dialog_items)!!.getChildAt(1).performClick()
        waitFor { AccountManager.Holder.INSTANCE.getAccount(app).gender == 1 }
        assertEquals(1, AccountManager.Holder.INSTANCE.getAccount(app).gender)
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }
}
