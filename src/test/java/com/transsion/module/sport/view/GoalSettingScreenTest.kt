/*
 * Drives the goal-setting flow from the Run page to the workout screen. The Run page's goal icon
 * starts the goal activity for running. That activity is built from the captured intent, and the
 * calorie type is chosen in its pop-up list. Then a preset chip is picked and raised one step, and
 * starting sends the goal on to the workout activity. The test also polls storage until the goal
 * is saved there. Each step waits on a visible result, because the screen's updates do not finish
 * within the click.
 */
package com.transsion.module.sport.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.repository.SportGoalSettingsRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Goal setting from the Run page's goal entry: pick a goal type and a value, start; the goal is
 * saved and the workout is opened with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalSettingScreenTest {

    /**
     * Gives each wait in this test a 60-second limit.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = testing.waitFor(what, 60_000, condition)

    /** Lays a list out that is not in a laid-out window (the popup). */
    private fun layOut(list: RecyclerView) {
        // A popup's list is never laid out by a window, so its childCount stays 0 until it is
        // measured and laid out here at 1000 × 1000 px.
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1000, 1000)
    }

    @Test
    fun pickTypeAndValueThenStartWorkoutWithGoal() {
        val app = RuntimeEnvironment.getApplication()
        // The Run page's goal entry opens the goal screen for running.
        val (host, runPage) = testing.runPageReadyForAWorkout(app)
        runPage.binding!!.iconThree.performClick()
        val goalIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(SportGoalSettingActivity::class.java.name, goalIntent.component!!.className)
        // Running is sent as motion type 1, and the same 1 appears in the saved goal and in the
        // disk read below.
        assertEquals(1, goalIntent.getIntExtra("MOTION_TYPE", -1))

        val activity = Robolectric.buildActivity(SportGoalSettingActivity::class.java, goalIntent).setup().get()
        val binding = activity.mBinding
        // Running opens with the six distance presets.
        waitFor("the distance presets") { binding.rvGoalForm.childCount == 6 }

        // Goal type: calories, from the type pop-up.
        binding.tvGoalType.performClick()
        // Running the main looper lets the pop-up window show before its list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(app).latestPopupWindow
        val types = popup.contentView as RecyclerView
        // If the list has no children yet, it is laid out by hand and counted again.
        waitFor("the type list") { types.childCount == 3 || run { layOut(types); types.childCount == 3 } }
        // The third row is the calorie type, and the calorie type is type 2, as the view model
        // must then report.
        types.getChildAt(2).performClick()
        waitFor("the calorie presets") { activity.viewModel.goalList.value?.firstOrNull()?.type == 2 }
        waitFor("the calorie chips") { binding.rvGoalForm.childCount == 3 }

        // Value: the 500 kcal chip, then one step up.
        binding.rvGoalForm.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chip at index 2 is the 500 kcal preset.
        assertEquals(500f, activity.viewModel.goalValue.value)
        binding.root.findViewById<View>(com.transsion.module.sport.R.id.btn_add).performClick()
        // One press of the add button moves 500 to 550, so each step is 50 kcal here.
        waitFor("the value shown") { binding.labelView.text.toString() == "550" }

        binding.cardView.performClick()
        var started: Intent? = null
        waitFor("the workout started") {
            // nextStartedActivity takes the intent off the queue, so the first one found is kept
            // across polls.
            started = started ?: shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(SportRunningRecordActivity::class.java.name, started!!.component!!.className)
        // The intent carries the type, value and motion type that were chosen: calories, 550 and
        // running.
        assertEquals(GoalSettingEntity(2, 550f, 1), started!!.getParcelableExtra<GoalSettingEntity>("key_goal"))
        var saved: GoalSettingEntity? = null
        waitFor("the goal saved") {
            // The goal is written asynchronously, so the read is repeated until it is no longer
            // null.
            saved = runBlocking { SportGoalSettingsRepo.readFromDisk(app, 1) }
            saved != null
        }
        assertEquals(GoalSettingEntity(2, 550f, 1), saved)
    }
}
