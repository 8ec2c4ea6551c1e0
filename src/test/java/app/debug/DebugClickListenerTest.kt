/*
 * Resolves the debug activity through the package manager from its action, builds it with that
 * resolved class, and drives the buttons on its binding. Each button is judged by its effect: rows
 * in the heart-blood tag table, the text of the latest toast, the XLog button label together with
 * both XLog flags, and the action of the last broadcast. Toasts and label changes are posted, so
 * the test idles the main looper until they appear.
 */
package app.debug

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.ToolsUtil
import com.transsion.healthlife.view.DebugActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The debug screen, opened by its action as AboutActivity does: its buttons on DebugClickListener
 * insert and clear random watch sports, toggle XLog (the label names the next tap) and send the
 * sport log broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class DebugClickListenerTest {
    /**
     * Unlike the waits in the other tests, this one never throws. It gives up after 30 seconds and
     * leaves any failure to the assertion that follows.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun buttonsDoWhatDebugClickListenerSays() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.transsion.healthlife.DebugActivity").setPackage(app.packageName)
        // single() fails the test unless exactly one activity in this package answers the action.
        val name = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // The intent is pinned to the resolved class before the build. The cast to DebugActivity
        // then exposes mBinding for the button clicks.
        val b = (Robolectric.buildActivity(type, intent.setClassName(app, name)).setup().get() as DebugActivity).mBinding
        val sports = HealthDataBase.getInstance().getHeartBloodTagDao()

        b.btnInsertSport.performClick()
        // The row count is read right after the click with no wait, so the insert has to be
        // finished by the time performClick returns.
        assertEquals(16, sports.findAll().size)
        idleUntil { ShadowToast.getTextOfLatestToast() == "随机插入了9条数据！" }
        assertEquals("随机插入了9条数据！", ShadowToast.getTextOfLatestToast())
        b.btnClearSport.performClick()
        assertEquals(0, sports.findAll().size)
        idleUntil { ShadowToast.getTextOfLatestToast() == "数据已清除！" }
        assertEquals("数据已清除！", ShadowToast.getTextOfLatestToast())

        // Waits for the label shown before the toggle, so the tap starts from a known state. After
        // the tap, the label must change and both XLog flags must read true.
        idleUntil { b.btnXlog.text == "打开XLog" }
        b.btnXlog.performClick()
        idleUntil { b.btnXlog.text == "关闭XLog" }
        assertEquals("关闭XLog", b.btnXlog.text)
        assertTrue(ToolsUtil.isPrintXLog() && LogUtil.xLogEnabled)

        b.btnSportLog.performClick()
        // Only the action of the most recent broadcast is checked.
        assertEquals("com.transsion.healthlife.sport.log", shadowOf(app).broadcastIntents.last().action)
    }
}
