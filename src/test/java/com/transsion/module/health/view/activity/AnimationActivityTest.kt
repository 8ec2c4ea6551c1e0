/*
 * Follows a reached goal from AnimationPlayManager to AnimationActivity. It stores a step row for
 * today, sets the foreground and enabled flags, and calls addAnimation. The test then expects an
 * activity start with the goal-animation action and resolves that intent to AnimationActivity. It
 * launches the activity with the same intent, waits for the step text and the circle progress, and
 * checks that GoalUtil.fetchInProgress is set while the activity lives and cleared after Done and
 * destroy.
 */
package com.transsion.module.health.view.activity

import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.manager.AnimationPlayManager
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LoginDetectUtil
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** A reached goal queued on AnimationPlayManager opens the goal animation, which fills the circles and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnimationActivityTest {

    /**
     * Polls for up to 30 s of wall time. Each round advances the Robolectric main looper by 20 ms
     * so posted and delayed tasks run, then sleeps 10 ms so background threads can progress. On
     * timeout check throws IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun reachedGoalPlaysTheAnimation() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        runBlocking { HealthDataBase.getInstance().getWatchTempDao().insertStep(StepEntity(today, 0, 1500)) }
        LoginDetectUtil.isAppForeground.set(true)
        AnimationPlayManager.isEnabled.set(true)
        runBlocking { AnimationPlayManager.addAnimation(System.currentTimeMillis(), "steps") }
        waitUntil("the animation started") {
            shadowOf(app).peekNextStartedActivity()?.action == "com.transsion.healthlife.ACHIEVE_GOAL_ANIMATION"
        }
        // The peek left the intent queued; nextStartedActivity removes it and returns it for the
        // launch below.
        val intent = shadowOf(app).nextStartedActivity
        // resolveActivity checks that the action maps to AnimationActivity through the manifest,
        // not just that some activity was started.
        assertEquals(AnimationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val controller = Robolectric.buildActivity(AnimationActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        waitUntil("today's steps") { activity.mBinding.tvStep.text.toString().startsWith("1500 /") }
        // Two seconds of looper time let the circle animation advance, so ring 0's progress is
        // above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.mBinding.threeCircleView.getProgress(0) > 0f)
        assertTrue(GoalUtil.fetchInProgress.get())

        activity.mBinding.tvDone.performClick()
        assertTrue(activity.isFinishing)
        // The flag is checked only once the lifecycle has reached destroy; the state between the
        // click and destroy is not checked.
        controller.pause().stop().destroy()
        assertFalse(GoalUtil.fetchInProgress.get())
    }
}
