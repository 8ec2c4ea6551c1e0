/*
 * Sign-in must fetch the session with the token it signed in with, store the server's openid
 * locally and push a height that was changed before sign-in.
 */
package com.transsion.common.api

import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class SignInSyncTest {

    @Test
    fun signInSyncsTheSessionAndPushesLocalChanges() {
        val app = ApiTestEnv.setUp()
        runBlocking {
            DataStoreUtil.input(app, "key_height", 182)
            // Marks the stored height as changed, which is what the test expects sign-in to send
            // to the server.
            DataStoreUtil.input(app, "key_change_height", true)
        }

        ApiTestEnv.signIn(app, token = "token-1")

        val server = ApiTestEnv.server
        // Calls are recorded as pairs of method and path with the token sent.
        assertTrue(server.calls.contains("GET user/sync/user/info" to "token-1"))
        val openId = server.profile().get("openid").asString
        assertEquals(openId, runBlocking { DataStoreUtil.output(app, "open_id", "") })
        assertEquals("182", server.profile().get("stature").asString)
        // The default true keeps a missing key from passing as cleared.
        assertEquals(false, runBlocking { DataStoreUtil.output(app, "key_change_height", true) })
    }
}
