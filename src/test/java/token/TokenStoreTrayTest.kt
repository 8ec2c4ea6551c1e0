/*
 * Checks that a token and an id written to tray storage under "TOKEN" and "OPENID" come back
 * through a new TokenStore, whose restoreSession reports success.
 */
package token

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.tray.AppTrayStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import token.storage.TokenStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenStoreTrayTest {
    @Test
    fun trayValuesSurviveANewInstance() {
        val context = RuntimeEnvironment.getApplication()
        AppTrayStorage(context).apply {
            put("TOKEN", "tok-1")
            put("OPENID", 42L)
        }
        // Made after the writes, so the checks cover a restore from storage rather than values set
        // on this instance.
        val store = TokenStore("")
        assertTrue(store.restoreSession(context))
        assertEquals("tok-1", store.token)
        assertEquals(42L, store.openId)
    }
}
