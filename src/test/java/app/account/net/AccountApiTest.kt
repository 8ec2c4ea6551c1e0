/*
 * Exercises ApiCallback and NetworkProxy against one HealthApiServer. The first setUp starts it,
 * the whole class reuses it, and each test begins with the account manager cleared.
 * ContactCallback records either a result or a server error, and on retry it reposts the same
 * request; this is how a resend after a token refresh reaches it. The tests cover an expired
 * access token that gets refreshed, a revoked refresh token, a 400000 reply while signed in, and
 * an authorization-code exchange that must apply a key first. A cleared account is checked through
 * both the reloaded config and the account-state broadcast.
 */
package app.account.net

import android.app.Application
import app.account.AccountManager
import app.login.AuthPresenter
import app.util.AnalyticsUtil
import broadcast.AccountBroadcaster
import com.transsion.xuanniao.account.comm.mvpbase.BaseData
import com.transsion.xuanniao.account.model.data.LoginRes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import replacement.HealthApiServer

/** The account requests through ApiCallback against the replacement account server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountApiTest {
    companion object {
        val server = HealthApiServer()
        /**
         * Null until the first setUp starts the server. Later tests reuse the same base URL, and
         * stop resets it to null so a new run starts the server again.
         */
        var host: String? = null

        @AfterClass
        @JvmStatic
        fun stop() {
            server.shutdown()
            host = null
        }
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        if (host == null) {
            host = server.start()
            server.enableAccount()
        }
        AnalyticsUtil.host = host!!
        // Each test starts signed out, so tokens saved by an earlier test cannot change the
        // outcome of the next one.
        AccountManager.Holder.INSTANCE.clear(app)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** Posts an emergency contact the way the presenter does; a retry posts it again. */
    private inner class ContactCallback : ApiCallback<BaseData>(app, BaseData::class.java) {
        var result: BaseData? = null
        var failure: BaseData? = null
        /**
         * Only the latest result is kept. The cast fails if anything other than a BaseData is
         * delivered.
         */
        override fun onResult(path: String?, result: Any?) { this.result = result as BaseData }
        /**
         * Reposting through this same callback means a retried request reports to the same
         * onResult and showError that the test watches.
         */
        override fun onRetry() = post()
        override fun showError(result: BaseData, path: String?) { failure = result }
        fun post() = NetworkProxy.postAsync(app, AnalyticsUtil.buildUrl("/app/contact/new"),
            mapOf("userName" to "Ann", "phone" to "+1555"), this)
    }

    /**
     * Has the server issue a fresh access and refresh token pair and saves both, so requests go
     * out signed in. The pair is returned so a test can expire or revoke either token on the
     * server.
     */
    private fun signIn(): Pair<String, String> {
        val tokens = server.issueTokens()
        AccountManager.Holder.INSTANCE.saveTokens(app, tokens.first, tokens.second)
        return tokens
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheRequestRetried() {
        val (access, _) = signIn()
        server.expireAccessToken(access)
        val callback = ContactCallback()
        callback.post()
        // Waits for either outcome, so a failure shows up in the assertions below rather than as a
        // timeout.
        waitUntil { callback.result != null || callback.failure != null }
        assertEquals(0, callback.result!!.code)
        assertEquals("Ann", server.contacts.last().get("userName").asString)
        AccountManager.Holder.INSTANCE.load(app)
        val config = AccountManager.Holder.INSTANCE.config!!
        // The token read after reloading must differ from the expired one, which shows the refresh
        // replaced the stored token.
        assert(config.token != access)
    }

    @Test
    fun revokedRefreshTokenClearsTheAccount() {
        val (access, refresh) = signIn()
        server.expireAccessToken(access)
        server.revokeRefreshToken(refresh)
        val callback = ContactCallback()
        callback.post()
        waitUntil { callback.failure != null }
        // The request ends in showError with 400006 instead of reaching the contact handler.
        assertEquals(400006, callback.failure!!.code)
        // Clearing the account may finish after the error callback, so the test waits for both the
        // account to be gone and the state broadcast to be sent.
        waitUntil { AccountManager.Holder.INSTANCE.getAccount(app) == null && shadowOf(app).broadcastIntents.any { it.action == AccountBroadcaster.ACTION } }
        AccountManager.Holder.INSTANCE.load(app)
        assertNull(AccountManager.Holder.INSTANCE.config)
    }

    @Test
    fun code400000WhileSignedInClearsTheAccount() {
        signIn()
        // The server answers the next contact post with 400000. While signed in, that code alone
        // must sign the user out.
        server.failAccountNext("/app/contact/new", 400000)
        val callback = ContactCallback()
        callback.post()
        waitUntil { callback.failure != null }
        assertEquals(400000, callback.failure!!.code)
        waitUntil { shadowOf(app).broadcastIntents.any { it.action == AccountBroadcaster.ACTION } }
        AccountManager.Holder.INSTANCE.load(app)
        assertNull(AccountManager.Holder.INSTANCE.config)
    }

    @Test
    fun authCodeExchangeAppliesTheKeyThenReadsTheSignedReply() {
        // With the server's keys dropped, the exchange has to call apply-key before its signed
        // token reply can be read. The final assertion checks that this call was made.
        server.forgetAccountKeys()
        var token: LoginRes.SdkToken? = null
        val params = mapOf<String, Any>("client_id" to "health", "redirect_uri" to "app://cb", "scope" to "profile",
            "code" to "auth-code-1", "grant_type" to "authorization_code")
        val callback = object : ApiCallback<LoginRes.SdkToken>(app, LoginRes.SdkToken::class.java) {
            override fun onResult(path: String?, result: Any?) { token = result as LoginRes.SdkToken }
            // A retry repeats the whole token request with the same parameters and this callback.
            override fun onRetry() = AuthPresenter.requestAuthToken(app, params, this)
        }
        AuthPresenter.requestAuthToken(app, params, callback)
        waitUntil { token != null }
        assertNotNull(token!!.accessToken)
        assert(server.accountCalls.contains("POST /sdk/config/apply-key"))
    }
}
