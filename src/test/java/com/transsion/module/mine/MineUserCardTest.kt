package com.transsion.module.mine

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.api.PalmIDUtil
import com.transsion.module.mine.view.fragment.GdprDialogFragment
import com.transsion.module.mine.viewmodel.MineViewModel
import com.transsion.palmsdk.PalmID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class MineUserCardTest {

    /** Signed out, the user card asks for GDPR consent, then signs in and shows the account. */
    @Test
    fun signedOutCardShowsGdprThenSignsIn() {
        val app = ApiTestEnv.setUp()
        PalmIDUtil.init()
        ApiTestEnv.waitUntil { PalmIDUtil.palmID != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = TextView(activity)
        activity.setContentView(card)
        val viewModel = MineViewModel(app)
        viewModel.refresh(activity)
        ApiTestEnv.waitUntil { viewModel.loginState.value == false }

        PalmID.signInForTest("palm-open-1", "palm-user", "token-1")
        viewModel.onIntroClick(card)
        ApiTestEnv.waitUntil { activity.supportFragmentManager.findFragmentByTag("gdpr") != null }
        val gdpr = activity.supportFragmentManager.findFragmentByTag("gdpr") as GdprDialogFragment
        gdpr.dialog!!.window!!.decorView.findViewById<TextView>(R.id.tv_positive).performClick()

        ApiTestEnv.waitUntil { viewModel.loginState.value == true }
        assertTrue(PalmIDUtil.isPalmLoggedIn())
        assertEquals(PalmIDUtil.getPalmId(), viewModel.palmId.value)
    }
}
