/*
 * Binds a phone number from the manage screen through HealthApiServer. The steps are a captcha, a
 * server-imposed wait before the next SMS code, the SMS code itself, and the bind request. Then
 * the bind screen's result is passed back to the manage screen, which updates the saved account
 * and shows the number.
 */
package account.phone

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Binding a phone number from the manage screen: captcha, the server's wait between codes, SMS code, bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingPhoneTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls for up to 15 s, running main-looper tasks due within 100 ms each round and sleeping 10
     * ms; on failure it reports the calls the server received.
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
    fun bindAPhoneNumber() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)
        // A saved username gives the bind screen an account to work on.
        AccountManager.Holder.INSTANCE.saveAccount(app, AccountRes().apply { username = "user10001" })

        val manage = Robolectric.buildActivity(ManagePhoneActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, manage.findViewById<View>(R.id.emptyL).visibility)
        manage.findViewById<View>(R.id.bindBtn).performClick()
        val started = shadowOf(manage).nextStartedActivityForResult
        val bind = Robolectric.buildActivity(BindingPhoneActivity::class.java, started.intent).setup().get()
        // The bind screen needs its country code and a captcha from the server before a code can
        // be requested.
        waitUntil { bind.presenter.getCc().isNotEmpty() && server.accountCalls.contains("POST /sdk/verification/captcha") }

        bind.phoneInput.setText("8012345678")
        // The captcha answer is read straight from the server.
        bind.captchaInput.setText(server.captchaText)
        val getCode = bind.findViewById<View>(R.id.getCode)
        assertTrue(getCode.isEnabled)
        // The server wants a wait before the next code: the screen shows it until the time is up.
        server.codesLockedUntil = System.currentTimeMillis() + 5_000
        getCode.performClick()
        // A running timer means the screen has taken in the server's wait.
        waitUntil { bind.presenter.timer != null && !bind.presenter.timer.finished }
        assertEquals(View.VISIBLE, bind.errorView.visibility)
        // The test waits until both the screen's timer has finished and the server's lock has
        // passed, so the next request is accepted.
        waitUntil { bind.presenter.timer.finished && System.currentTimeMillis() > server.codesLockedUntil }
        assertEquals(View.GONE, bind.errorView.visibility)

        getCode.performClick()
        // The SMS codes are keyed by the full number: country code, a dash, then the number.
        val phone = bind.presenter.getCountryCode() + "-8012345678"
        // The code field must be waiting for input before the test types into it.
        waitUntil { server.smsCodes[phone] != null && bind.smsCodeInput.waitingForSms }
        bind.smsCodeInput.setText(server.smsCodes[phone]!!)
        bind.findViewById<View>(R.id.bindBtn).performClick()
        waitUntil { bind.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        assertEquals(phone, server.accountProfile.get("phone").asString)

        // Passing the bind result back makes the manage screen update the saved account and its
        // own phone text and hide the empty view.
        shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bind).resultIntent)
        assertEquals(phone, AccountManager.Holder.INSTANCE.getAccount(app).phone)
        assertTrue(manage.findViewById<TextView>(R.id.phone).text.toString().contains("8012345678"))
        assertEquals(View.GONE, manage.findViewById<View>(R.id.emptyL).visibility)
    }
}
