/*
 * Checks that CrashHandler, called directly, drops an exception whose message names a remote
 * service exception and passes every other throwable, including one with a null message, on to the
 * default handler installed before it. installPrevious sets a recording default handler before
 * each test, and restore puts the earlier one back afterwards.
 */
package com.transsion.common.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashHandlerTest {
    /**
     * Throwables that reached the recording default handler, in arrival order.
     */
    private val passedOn = mutableListOf<Throwable>()
    /**
     * Default handler in place before the test, kept so that restore can reinstate it for later
     * tests.
     */
    private var before: Thread.UncaughtExceptionHandler? = null

    @Before
    fun installPrevious() {
        before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
    }

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)

    @Test
    fun remoteServiceExceptionIsSwallowedOthersGoToThePreviousHandler() {
        val handler = CrashHandler()
        // Only the message text marks this one, since the exception type is a plain
        // RuntimeException.
        handler.uncaughtException(Thread.currentThread(), RuntimeException("android.app.RemoteServiceException: bad"))
        assertEquals(0, passedOn.size)
        val crash = IllegalStateException("boom")
        handler.uncaughtException(Thread.currentThread(), crash)
        val noMessage = RuntimeException()
        // A null message must still be forwarded, not dropped or broken by the message check.
        handler.uncaughtException(Thread.currentThread(), noMessage)
        assertEquals(listOf(crash, noMessage), passedOn)
        assertNull(noMessage.message)
    }
}
