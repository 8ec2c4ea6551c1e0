/*
 * Checks that CrashHandler writes an uncaught exception to Logger2's log file and then passes it
 * to the default uncaught-exception handler. The test puts a recording handler in place of the
 * default one and restores the previous default afterwards.
 */
package com.transsion.common.utils

import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import xlog.Logger2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashFileTest {
    @Test
    fun aCrashIsWrittenToTheLogFileAndHandedOn() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        // The logger must be created before the crash, or there is no log file to read.
        Logger2.create(ApplicationHolder.sApplication)
        // The current default handler is saved here and restored in the finally block, because the
        // handler is global to the JVM.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val passedOn = mutableListOf<Throwable>()
        // The recorder is installed before the CrashHandler is built, so it is the default handler
        // the CrashHandler sees.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        try {
            val crash = IllegalStateException("step table locked")
            CrashHandler().uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf<Throwable>(crash), passedOn)
            val text = Logger2.getLogFile()!!.readText()
            // The log must contain the exception's class name and message in Throwable's toString
            // form.
            assertTrue(text.contains("java.lang.IllegalStateException: step table locked"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
