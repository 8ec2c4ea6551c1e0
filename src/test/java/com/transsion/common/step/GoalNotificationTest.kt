/*
 * Tests the daily step-goal check end to end. The test sets a 4000-step goal for today and saves
 * step totals on either side of it. After each save it runs LocalGoalDetector and looks for
 * notification 8196. Reaching the goal must also queue the goal animation, whose page start is
 * awaited. Once the goal is met, a later check the same day must not post the notification again.
 */
package com.transsion.common.step

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.utils.HealthCalculator
import com.transsion.common.manager.AnimationPlayManager
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoalNotificationTest {
    @Test
    fun reachingTheStepGoalPostsTheGoalNotificationOnceADay() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // All step rows are removed, so only the totals saved below count toward today's goal.
        HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(0, Long.MAX_VALUE)
        val manager = app.getSystemService(NotificationManager::class.java)
        val (date, hour) = StepTool.getTodayDateHour()
        // The animation switch and the foreground flag are set before any check, because the test
        // later expects the animation page to be started.
        AnimationPlayManager.isEnabled.set(true)
        LoginDetectUtil.setAppForeground(true)

        // Today's step goal: 4000.
        val dayStart = HealthCalculator.toTimeMillis(0, date)
        HealthDataBase.getInstance().getThreeCircleDao().insertIfAbsent(listOf(ThreeCircleGoalEntity(dayStart, 4000, 300, 30)))
        StepTool.saveStep(hour, 3900, date)
        LocalGoalDetector.checkAchieveGoal()
        // 3900 is below the 4000 goal, so no notification may be posted yet.
        assertNull(shadowOf(manager).getNotification(8196))

        // The hour's row is overwritten with 4100, which meets the goal.
        StepTool.saveStep(hour, 4100, date)
        LocalGoalDetector.checkAchieveGoal()
        assertNotNull(shadowOf(manager).getNotification(8196))
        assertEquals("three_circle_notification_new", shadowOf(manager).getNotification(8196).channelId)
        // The goal animation is queued and played: its page is started.
        var started: Intent? = null
        // The animation starts on its own timing, so the test polls up to 300 times at 100 ms,
        // about 30 seconds, idling the main looper each time.
        repeat(300) {
            if (started == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                started = shadowOf(app).nextStartedActivity
            }
        }
        assertEquals("com.transsion.healthlife.ACHIEVE_GOAL_ANIMATION", started?.action)
        assertEquals("steps", started?.getStringExtra("achieve_goal_type"))

        manager.cancel(8196)
        // The notification is cancelled and the check runs again. Because the goal was already
        // handled today, nothing is posted again.
        LocalGoalDetector.checkAchieveGoal()
        assertNull(shadowOf(manager).getNotification(8196))
    }
}
