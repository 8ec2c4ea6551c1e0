package com.transsion.common.api

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.baselib.net.RetrofitClient
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.palmsdk.PalmID
import holder.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import replacement.HealthApiServer

/**
 * One replacement server for the API tests (their classes share a sandbox of their own, through
 * their @Config, so the process-wide client, session and database stay theirs); RetrofitClient is pointed at it through the host its
 * init takes (the first init stays for the process), the sign-in stand-in starts signed out.
 */
object ApiTestEnv {
    val server = HealthApiServer()
    private var host: String? = null

    fun setUp(): Application {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        if (host == null) host = server.start()
        server.reset()
        PalmID.resetForTest(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        runBlocking {
            RetrofitClient.init(app, host!!, "/health/", "HEALTH", false, true,
                { RetrofitInitPalmIdRequest()() }, { RetrofitInitXuanniaoIdRequest()() })
        }
        return app
    }

    /** Signs in as the given account through the app's own login, as the app does. */
    fun signIn(app: Application, openId: String = "palm-open-1", token: String = "token-1") {
        PalmID.signInForTest(openId, "palm-user", token)
        // App's start has run the SDK's init already; a test without App runs it here.
        if (app !is com.transsion.healthlife.application.App) PalmIDUtil.init()
        waitUntil { PalmIDUtil.palmID != null }
        // Off the main thread, as the app signs in: the account module answers on the main looper.
        val login = CoroutineScope(Dispatchers.IO).async { PalmIDUtil.login(null, app) }
        waitUntil(30_000) { login.isCompleted }
        val code = runBlocking { login.await() }
        check(code == 0) { "login returned $code" }
        // Login starts the registered SyncServerDataSpi in the background: let its calls settle.
        var seen = -1
        val end = System.currentTimeMillis() + 5_000
        while (seen != server.calls.size && System.currentTimeMillis() < end) {
            seen = server.calls.size
            Thread.sleep(300)
        }
    }

    /** The account module signed in as after its sign-in page: the server's tokens and [account] stored. */
    fun accountModuleSignedIn(app: Application, account: AccountRes) {
        AnalyticsUtil.host = "http://127.0.0.1:${server.port()}"
        server.enableAccount()
        server.issueTokens().let { AccountManager.Holder.INSTANCE.saveTokens(app, it.first, it.second) }
        AccountManager.Holder.INSTANCE.saveAccount(app, account)
    }

    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
