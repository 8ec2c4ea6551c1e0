/*
 * Drives VerifyPhoneActivity against a local HealthApiServer. The screen asks for a captcha when
 * it starts; the test fills in the phone and captcha fields, requests an SMS code, types a wrong
 * code and then the right one. The verify id and the account then come back as the activity's
 * result. The companion holds one server for the whole class and shuts it down after all tests.
 * Each step waits on server or view state left by the step before it, because the replies arrive
 * asynchronously.
 */
package account.verify

import android.app.Activity
import android.app.Application
import android.view.View
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Verifying a phone number before a password reset (signed out): captcha, code by SMS, wrong then right code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyPhoneTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls for up to 15 seconds. Each round moves the paused main looper's clock on by 100 ms and
     * runs whatever is due, so delayed posts fire as well as immediate ones. On timeout, the
     * failure message lists every account call the server has seen.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun verifyAPhoneNumberByCode() {
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val activity = Robolectric.buildActivity(VerifyPhoneActivity::class.java).setup().get()
        waitUntil { server.accountCalls.contains("POST /sdk/verification/captcha") }
        activity.phoneInput.setText("8012345678")
        activity.captchaInput.setText(server.captchaText)
        activity.findViewById<View>(R.id.getCode).performClick()
        // The server keys sent codes by country code and number joined with a dash. For example, a
        // country code of 91 gives 91-8012345678, and the same string must come back as the
        // account extra.
        val account = activity.presenter.getCountryCode() + "-8012345678"
        waitUntil { server.smsCodes[account] != null && activity.smsCodeInput.waitingForSms }
        val code = server.smsCodes[account]!!

        // Picks a code that cannot match the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        activity.smsCodeInput.setText(if (code == "000000") "111111" else "000000")
        waitUntil { activity.errorView.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.xn_code_error), activity.errorView.text.toString())

        activity.smsCodeInput.setText(code)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The verify id is only checked for its v- prefix, not for a full value.
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("verifyId")!!.startsWith("v-"))
        assertEquals(account, shadowOf(activity).resultIntent.getStringExtra("account"))
    }
}
