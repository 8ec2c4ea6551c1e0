/*
 * Seeds 1800 steps for the current hour, initialises StepUtil, registers RefreshHealthManager and
 * records each multipleStep callback. It then sets StepUtil's stored date to a past day and sends
 * ACTION_DATE_CHANGED. It polls for up to 30 seconds for 1800 to be reported, then expects today's
 * date stored, exactly the callbacks 0 then 1800, and 1800 steps today.
 */
package refresh

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.step.StepCallback
import com.transsion.common.step.StepTool
import com.transsion.common.step.StepUtil
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RefreshHealthManagerTest {
    @Test
    fun aDateChangeRefreshesTodaysSteps() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // Clears stored steps over the whole time range, so earlier data cannot add to the 1800.
        HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(0, Long.MAX_VALUE)
        val (date, hour) = StepTool.getTodayDateHour()
        StepTool.saveStep(hour, 1800, date)
        runBlocking { StepUtil.init(app) }
        RefreshHealthManager.register()
        val totals = mutableListOf<Int>()
        StepUtil.addStepCallBack(object : StepCallback {
            // Callbacks append under the same lock that the loop and the final assertion read
            // under.
            override fun onStepChanged(phoneStep: Int, multipleStep: Int) { synchronized(totals) { totals += multipleStep } }
        })
        // The step source still holds the day before.
        StepUtil.mStepObj.lastDate.set("2000-01-01")

        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        val end = System.currentTimeMillis() + 30_000
        while (synchronized(totals) { 1800 !in totals } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(date, StepUtil.mStepObj.lastDate.get())
        // The list must hold exactly two callbacks in this order, with no repeats.
        assertEquals(listOf(0, 1800), synchronized(totals) { totals.toList() })
        assertEquals(1800, StepUtil.getTodaySteps())
    }
}
