/*
 * Signs in with server-issued tokens, calls logout on PalmAccountManager, and pumps the main
 * looper until the account-state broadcast appears. It then checks three things: the only server
 * call was the GET logout, the reloaded config is null, and the latest state broadcast says the
 * user is signed out.
 */
package app.account.sdk

import android.app.Application
import app.account.AccountManager
import app.util.AnalyticsUtil
import broadcast.AccountBroadcaster
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** Signing out through the account SDK side: the server's logout, then the local account cleared and the state broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignOutJobTest {
    companion object {
        val server = HealthApiServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.shutdown()
    }

    @Test
    fun logoutClearsTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsUtil.host = server.start()
        server.enableAccount()
        val tokens = server.issueTokens()
        val account = AccountManager.Holder.INSTANCE
        account.saveTokens(app, tokens.first, tokens.second)

        PalmAccountManager.getInstance().logout(app, false)

        val end = System.currentTimeMillis() + 15_000
        // Fails after 15 seconds with the server's call list in the message. Otherwise it idles
        // the main looper every 10 ms so posted work can send the broadcast.
        while (shadowOf(app).broadcastIntents.none { it.action == AccountBroadcaster.ACTION }) {
            check(System.currentTimeMillis() < end) { "timed out " + server.accountCalls }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Comparing the whole list also proves that no other account request went out during
        // logout.
        assertEquals(listOf("GET /sdk/login/logout"), server.accountCalls)
        account.load(app)
        assertNull(account.config)
        val state = shadowOf(app).broadcastIntents.last { it.action == AccountBroadcaster.ACTION }
        // Because the default is true, the check fails if the extra is missing, so the broadcast
        // has to set is_login explicitly.
        assertFalse(state.getBooleanExtra("is_login", true))
    }
}
