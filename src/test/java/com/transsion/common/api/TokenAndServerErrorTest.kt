/*
 * An expired token must be renewed through the sign-in SDK for the following request. A server
 * error must reach the caller of UserRepository.setUser as false, and a repeat of the same call
 * must then succeed.
 */
package com.transsion.common.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class TokenAndServerErrorTest {

    @Test
    fun expiredTokenIsRefreshedThroughTheSignInSdk() {
        val app = ApiTestEnv.setUp()
        ApiTestEnv.signIn(app, token = "token-7")
        val server = ApiTestEnv.server
        // From here the server refuses requests that carry token-7.
        server.expireToken("token-7")

        // The refused call reports its error; the refresh it starts serves the next call.
        assertNull(runBlocking { UserRepository.getUser() })
        val user = runBlocking { UserRepository.getUser() }

        assertNotNull(user)
        // The last recorded call is the second getUser, sent with the renewed token.
        assertEquals("POST user/info" to "token-7-refreshed", server.calls.last())
    }

    @Test
    fun serverErrorComesBackAsTheResultItsCallerChecks() {
        val app = ApiTestEnv.setUp()
        ApiTestEnv.signIn(app)
        val server = ApiTestEnv.server
        // Only the next call to user/ins/info fails, so the repeat below reaches the server.
        server.failNext("user/ins/info", "server busy")

        assertFalse(runBlocking { UserRepository.setUser(height = "175") })
        assertTrue(runBlocking { UserRepository.setUser(height = "175") })
        assertEquals("175", server.profile().get("stature").asString)
    }
}
