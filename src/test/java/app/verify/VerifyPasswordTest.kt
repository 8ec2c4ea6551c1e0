/*
 * Sets the server's password to secret1, with a limit of two failures and a 1.5 s lock, signs in,
 * and opens the password dialog from the account-ID row of PersonInfoActivity. The first wrong
 * password shows the password error. The second one locks the check: a countdown appears and
 * confirm stays disabled until it ends. Once the server's lock has also passed in real time, the
 * right password marks the identity as verified and closes the dialog.
 */
package app.verify

import android.app.Application
import android.content.DialogInterface
import android.view.View
import app.account.AccountManager
import app.format.PasswordHasher
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** The password check on the account-ID row: wrong password, lockout countdown, then success closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyPasswordTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            // The looper clock moves on too (click debounce, countdown ticks).
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun wrongPasswordThenLockoutThenSuccess() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        // The server compares submitted passwords against this hash, so only secret1 is accepted.
        server.accountPasswordHash = PasswordHasher.hash("secret1")
        // With a limit of 2, the first wrong try only shows an error and the second one starts the
        // lock.
        server.passwordMaxFailures = 2
        server.passwordLockMillis = 1_500
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        activity.findViewById<View>(com.transsion.xuanniao.account.R.id.accountIdL).performClick()
        // Runs the row's click handling so the presenter's dialog exists before the test reads it.
        ShadowLooper.idleMainLooper()
        val check = activity.presenter.verifyDialog
        val confirm = check.dialog.getButton(DialogInterface.BUTTON_POSITIVE)

        check.passwordInput.editText.setText("wrong")
        // Entering text is enough to enable confirm while no lock is active.
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitUntil { check.errorView.visibility == View.VISIBLE }
        assertEquals(activity.getString(com.transsion.xuanniao.account.R.string.xn_pwd_error), check.errorView.text.toString())

        check.passwordInput.editText.setText("wrong2")
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the click debounce
        confirm.performClick()
        // Second wrong password: locked; the countdown shows and confirm stays off until it ends.
        waitUntil { check.countdown != null && !check.countdown.finished }
        assertFalse(confirm.isEnabled)
        assertTrue(check.errorView.text.isNotEmpty())
        waitUntil { check.countdown.finished }
        // The dialog's countdown follows the looper clock, which waitUntil moves faster than real
        // time. It can therefore end well before 1,500 ms of real time have passed.
        Thread.sleep(1_600) // the server's lock, in wall-clock time

        check.passwordInput.editText.setText("secret1")
        // Once the countdown is over, typing the right password enables confirm again.
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitUntil { activity.presenter.identityVerified }
        assertFalse(check.dialog.isShowing)
    }
}
