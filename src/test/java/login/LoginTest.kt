/*
 * Drives the login screen against a local HealthApiServer. open() points AnalyticsUtil.host at it,
 * enables the account and checks the agreement box. Each test then acts on the UI and polls with
 * waitUntil, which idles the main looper. assertSignedIn checks the screen closed with RESULT_OK
 * and a stored token and nickname, and that a login broadcast went out. The tests read back the
 * SMS codes, captcha text and call log the server exposes.
 */
package login

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.account.AccountManager
import app.format.PasswordHasher
import app.util.AnalyticsUtil
import broadcast.AccountBroadcaster
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.login.view.CountrySelectActivity
import com.transsion.xuanniao.account.login.view.LoginActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Signing in on the login screen, with an SMS code and with the password (captcha after a wrong one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    companion object {
        /**
         * One server is shared by every test in the class and shut down in stop() after the last
         * one.
         */
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    /**
     * Polls for up to 15 seconds, idling the main looper in 100 ms steps and sleeping so
     * background work can progress; the timeout message lists server.accountCalls to show which
     * requests were made.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun open(): LoginActivity {
        // The host comes from start()'s return value and is set before the activity is built, so
        // the screen's requests go to this server.
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mainAgreeCheckBox.isChecked = true
        return activity
    }

    private fun assertSignedIn(activity: LoginActivity) {
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val app = RuntimeEnvironment.getApplication()
        // Reloads the account manager from app before the token and nickname are read.
        AccountManager.Holder.INSTANCE.load(app)
        assertTrue(AccountManager.Holder.INSTANCE.config.token.isNotEmpty())
        assertEquals("Tester", AccountManager.Holder.INSTANCE.getAccount(app).nickname)
        // last() takes the newest broadcast with the account action and throws if none was sent.
        val sent = shadowOf(app).broadcastIntents.last { it.action == AccountBroadcaster.ACTION }
        assertTrue(sent.getBooleanExtra("is_login", false))
    }

    @Test
    fun signInWithSmsCode() {
        val activity = open()
        activity.accountInput.setText("8012345678")
        // The server keys SMS codes as "<country code>-<number>", so the same form is built here;
        // for example, country code 234 gives "234-8012345678".
        val account = activity.presenter.getCountryCode() + "-8012345678"
        activity.findViewById<View>(R.id.getCode).performClick()
        // The first request of the login scene asks before sending.
        val reminder = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The prompt must show the number as "+<country code> 8012345678", with a space after the
        // code.
        assertTrue(reminder.findViewById<TextView>(android.R.id.message)!!.text.contains("+" + activity.presenter.getCountryCode() + " 8012345678"))
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the server has issued a code for this account and the input is waiting for
        // it.
        waitUntil { server.smsCodes[account] != null && activity.smsCodeInput.waitingForSms }
        // Typing the code is the last step; no button is pressed before the sign-in check.
        activity.smsCodeInput.setText(server.smsCodes[account]!!)
        assertSignedIn(activity)
        assertTrue(server.accountCalls.contains("POST /sdk/login/login-by-code"))
    }

    @Test
    fun signInWithPasswordAfterCaptcha() {
        // The server's expected password is the PasswordHasher hash of the password typed later,
        // so "wrong" is refused.
        server.accountPasswordHash = PasswordHasher.hash("secret1")
        val activity = open()
        activity.findViewById<View>(R.id.loginMode).performClick()
        activity.accountInput.setText("user10001")
        activity.passwordInput.editText.setText("wrong")
        activity.loginBtn.performClick()
        waitUntil { activity.errorView.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.xn_pwd_error), activity.errorView.text.toString())

        activity.passwordInput.editText.setText("secret1")
        activity.loginBtn.performClick()
        // After a wrong password the server wants the picture code first.
        waitUntil { activity.captchaInput.visibility == View.VISIBLE && !activity.presenter.isRequesting() }
        activity.captchaInput.setText(server.captchaText)
        activity.loginBtn.performClick()
        assertSignedIn(activity)
    }

    @Test
    fun countryPickerSetsTheDialingCode() {
        val activity = open()
        activity.findViewById<View>(R.id.cc).performClick()
        // The request intent is kept so receiveResult can deliver the picker's result against it
        // later.
        val started = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CountrySelectActivity::class.java, started.intent).setup().get()
        val all = picker.listView.adapter.count
        // A dialing-code search narrows the list to one entry.
        picker.searchInput.setText("234")
        assertEquals(1, picker.listView.adapter.count)
        (picker.searchInput.parent as android.view.ViewGroup).getChildAt(1).performClick() // clear
        assertEquals(all, picker.listView.adapter.count)
        picker.searchInput.setText("Nigeria")
        // Position 0 is the first match of the name search.
        picker.listView.performItemClick(null, 0, 0)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("234", activity.presenter.getCountryCode())
        assertTrue(activity.accountInput.getCc().contains("+234"))
    }
}
