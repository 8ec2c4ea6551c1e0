/*
 * Checks that LogUtil.error writes one message both to logcat, under the tag asserted at 64, and
 * into the file Logger2 keeps once created for the application. The application holder must be set
 * and Logger2 created before the first log call.
 */
package com.transsion.common.utils

import org.robolectric.RuntimeEnvironment
import holder.ApplicationHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import xlog.Logger2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogUtilTest {
    @Test
    fun errorsGoToLogcatAndTheLogFile() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        Logger2.create(ApplicationHolder.sApplication)
        LogUtil.error("step sensor lost")
        // getLogFile is nullable, and the test requires a file after create.
        val file = Logger2.getLogFile()!!
        assertTrue(file.readText().contains("step sensor lost"))
        assertTrue(ShadowLog.getLogs().any { it.msg == "step sensor lost" && it.tag == "HealthLife.lite" })
    }
}
